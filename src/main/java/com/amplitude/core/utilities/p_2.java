/*
 * Result type under n_2 whose field a is always HttpStatus.SUCCESS.
 */
package com.amplitude.core.utilities;

public final class p_2 implements com.amplitude.core.utilities.n_2 {
    public final HttpStatus a = HttpStatus.SUCCESS;
}
