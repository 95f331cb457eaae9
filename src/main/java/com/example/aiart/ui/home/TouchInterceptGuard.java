/*
 * Touch listener that asks the parent not to intercept touches and lifts that request once the
 * finger is raised.
 */
package com.example.aiart.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸拦截守卫：实现OnTouchListener接口
 */
public final class TouchInterceptGuard implements View.OnTouchListener {
    public static final TouchInterceptGuard instance = new TouchInterceptGuard();
    
    @Override
    public final boolean onTouch(View it, MotionEvent motionEvent) {
        it.getParent().requestDisallowInterceptTouchEvent(true);
        // 255 and 1 are the values of MotionEvent's action mask and ACTION_UP.
        if ((motionEvent.getAction() & 255) == 1) {
            it.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
