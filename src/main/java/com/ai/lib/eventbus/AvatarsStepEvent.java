/*
 * Mutable event holding a single int step, given at construction and replaceable through setStep.
 */
package com.ai.lib.eventbus;

public final class AvatarsStepEvent {

    public AvatarsStepEvent(int step) {
        this.step = step;
    }

    private int step;

    public final int getStep() {
        return this.step;
    }

    public final void setStep(int step) {
        this.step = step;
    }
}
