/*
 * Names four generation states, each mapped to a fixed int code from 0 through 3 in declaration
 * order.
 */
package com.ai.lib.model;

public enum ChristmasGenerateState {
    SUBMIT(0),
    CREATING(1),
    SUCCESS(2),
    Failed(3);

    private final int value;

    ChristmasGenerateState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
