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
        // Masking with 255 drops the pointer index bits; 1 is ACTION_UP.
        if ((motionEvent.getAction() & 255) == 1) {
            it.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
