/*
 * Empty marker class with no fields, so only its type tells instances apart.
 */
package com.ai.lib.eventbus;

public final class AdjustInitFinishEvent {
}
