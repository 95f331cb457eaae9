/*
 * Four generation states, each tied to a fixed int code, 0 for SUBMIT up to 3 for Failed.
 */
package com.ai.lib.model;

public enum GenerateState {
    SUBMIT(0),
    CREATING(1),
    SUCCESS(2),
    Failed(3);

    private final int value;

    GenerateState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
