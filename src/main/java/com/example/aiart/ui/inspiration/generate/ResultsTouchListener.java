/*
 * Touch listener that hides GenerateV2Fragment's keyboard on every event and logs
 * "MatchedRsltsSld" once per drag. The scrolling flag records that the current drag has already
 * been logged.
 */
package com.example.aiart.ui.inspiration.generate;

import android.view.MotionEvent;
import android.view.View;

import analytics.EventTracker;

public final class ResultsTouchListener implements View.OnTouchListener {
    public final GenerateV2Fragment fragment;
    /**
     * Becomes true after the first ACTION_MOVE is logged; only ACTION_UP sets it back to false.
     */
    public boolean scrolling;

    public ResultsTouchListener(GenerateV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean released = false;
        // Only the first move of a drag logs, until ACTION_UP clears the flag.
        boolean moving = motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        if (moving) {
            if (!this.scrolling) {
                EventTracker.INSTANCE.logEvent("MatchedRsltsSld");
                this.scrolling = true;
            }
        } else {
            if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                released = true;
            }
            if (released) {
                this.scrolling = false;
            }
        }
        // Runs for every event, null included. Returning false leaves the event unconsumed, so the
        // view's own touch handling still runs.
        this.fragment.hideKeyboard();
        return false;
    }
}
