/*
 * Touch listener that stops the parent from intercepting touches during a gesture, so the view
 * keeps receiving the events, and releases that hold when the finger lifts.
 */
package com.example.aiart.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件拦截阻止器：实现OnTouchListener接口
 */
public final class TouchInterceptBlocker implements View.OnTouchListener {
    public static final TouchInterceptBlocker instance = new TouchInterceptBlocker();
    
    @Override
    public final boolean onTouch(View it, MotionEvent motionEvent) {
        it.getParent().requestDisallowInterceptTouchEvent(true);
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            it.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
