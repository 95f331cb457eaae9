/*
 * Detects the soft keyboard on every global layout pass by measuring how much of the root view's
 * height lies outside the window's visible frame. It records the result in a shared
 * KeyboardVisibilityMonitor and calls that monitor's listener only when the state flips.
 */
package com.ai.lib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardVisibilityMonitor monitor;
    public final View rootView;

    public KeyboardLayoutListener(KeyboardVisibilityMonitor monitor, View rootView) {
        this.monitor = monitor;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 with a frame from 0 to 1200 gives 800, which is above
        // 100, so the keyboard counts as shown.
        int keypadHeight = screenHeight - (frame.bottom - frame.top);

        // More than 100px hidden below the visible frame counts as an open keyboard
        if (keypadHeight > 100) {
            // Checking the stored flag first keeps repeated layout passes from notifying the
            // listener again for the same state.
            if (!monitor.keyboardShown) {
                monitor.keyboardShown = true;
                if (monitor.listener != null) {
                    monitor.listener.onVisibilityChanged(true);
                }
            }
        } else {
            if (monitor.keyboardShown) {
                monitor.keyboardShown = false;
                if (monitor.listener != null) {
                    monitor.listener.onVisibilityChanged(false);
                }
            }
        }
    }
}
