/*
 * Mutable event carrying one boolean success flag, supplied to the constructor and replaceable
 * afterwards through setSuccess.
 */
package com.ai.lib.eventbus;

public final class GetUserInfoEvent {

    public GetUserInfoEvent(boolean success) {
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
