/*
 * Mutable event wrapping a single String from value, set on construction, possibly null, and
 * replaceable by setFrom.
 */
package com.ai.lib.eventbus;

public final class SubSuccessEvent {

    public SubSuccessEvent(String from) {
        this.from = from;
    }

    private String from;

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        this.from = from;
    }
}
