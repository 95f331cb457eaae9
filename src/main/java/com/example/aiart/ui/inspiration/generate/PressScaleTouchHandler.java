/*
 * Press effect: on touch down (action 0) the view scales to 0.9 over 100 ms, and on up (1) or
 * cancel (3) it returns to 1.0. The single INSTANCE holds no state.
 */
package com.example.aiart.ui.inspiration.generate;

import android.view.MotionEvent;
import android.view.View;

public final class PressScaleTouchHandler implements View.OnTouchListener {
    public static final PressScaleTouchHandler INSTANCE = new PressScaleTouchHandler();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        } else {
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
