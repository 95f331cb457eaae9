/*
 * Result type under n_2 whose field a is always HttpStatus.TIMEOUT.
 */
package com.amplitude.core.utilities;

public final class q_2 implements com.amplitude.core.utilities.n_2 {
    public final HttpStatus a = HttpStatus.TIMEOUT;
}
