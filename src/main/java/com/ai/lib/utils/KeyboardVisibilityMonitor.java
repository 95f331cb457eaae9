/*
 * Holds the last keyboard state and the listener that KeyboardLayoutListener updates and calls.
 */
package com.ai.lib.utils;

public class KeyboardVisibilityMonitor {
    public boolean keyboardShown = false;
    public VisibilityListener listener;
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
