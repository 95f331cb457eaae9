/*
 * Empty marker class with no state, so only its type tells instances apart.
 */
package com.ai.lib.eventbus;

public final class CloseGenerating {
}
