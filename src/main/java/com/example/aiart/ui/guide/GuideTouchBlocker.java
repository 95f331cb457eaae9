/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs; one shared instance is reused everywhere.
 */
package com.example.aiart.ui.guide;

import android.view.MotionEvent;
import android.view.View;

/**
 * 引导界面触摸事件阻止器：实现OnTouchListener接口
 */
public final class GuideTouchBlocker implements View.OnTouchListener {
    public static final GuideTouchBlocker instance = new GuideTouchBlocker();
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
