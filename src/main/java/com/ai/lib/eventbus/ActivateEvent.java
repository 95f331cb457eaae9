/*
 * Mutable event object holding one boolean success flag, given to the constructor and replaceable
 * afterwards through setSuccess.
 */
package com.ai.lib.eventbus;

public final class ActivateEvent {

    public ActivateEvent(boolean success) {
        this.success = success;
    }

    private boolean success;

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
