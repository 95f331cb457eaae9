/*
 * Animation listener that calls its stored callback when an animation ends; start and repeat
 * events do nothing.
 */
package com.example.aiart.ui.inspiration.generate;

import android.view.animation.Animation;

import callbacks.ActionCallback;

public final class AnimationEndRunner implements Animation.AnimationListener {
    public final ActionCallback<kotlin.Unit> endAction;

    public AnimationEndRunner(ActionCallback<kotlin.Unit> actionCallback) {
        this.endAction = actionCallback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null callback is allowed; it turns the end event into a no-op.
        ActionCallback<kotlin.Unit> actionCallback = this.endAction;
        if (actionCallback != null) {
            actionCallback.invoke();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
