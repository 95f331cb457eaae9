/*
 * Marker interface with no members; p_2 and q_2 implement it.
 */
package com.amplitude.core.utilities;

public interface n_2 {
}
