/*
 * Mutable event carrying one boolean show flag, supplied in the constructor and changeable through
 * setShow.
 */
package com.ai.lib.eventbus;

public final class UpdateHistoryRedPoint {
    public UpdateHistoryRedPoint(boolean show) {
        this.show = show;
    }

    private boolean show;

    public final boolean getShow() {
        return this.show;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }


}
