/*
 * Shrinks a touched view to 0.9 scale over 100 ms on down (0) and restores 1.0 on up (1) or cancel
 * (3). The one shared INSTANCE keeps no state.
 */
package com.example.aiart.ui.inspiration.generate;

import android.view.MotionEvent;
import android.view.View;

public final class PressScaleTouchListener implements View.OnTouchListener {

    public static final PressScaleTouchListener INSTANCE = new PressScaleTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        } else {
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
        }
        // Returning false lets the view go on handling the event, for example its clicks.
        return false;
    }
}
