/*
 * Lists subscription durations, each constant carrying a fixed int count returned by getValue.
 */
package com.ai.lib.billing;

public enum SubExpiration {
    WEEK(7),
    MONTH(30),
    QUARTAR(90),
    HALFYEAR(180),
    YEAR(365),
    Lifetime(999);

    private final int value;

    SubExpiration(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
