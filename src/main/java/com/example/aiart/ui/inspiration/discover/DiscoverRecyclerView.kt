/*
 * Decides per gesture whether this list or its scrolling parent handles touches. On down, the
 * parent is blocked from intercepting. On move, the distance from the down point picks the owner:
 * for example, down at (100,100) and move to (250,130) gives disX 150 and disY 30, and since 150
 * exceeds 110 the parent may take over. Mostly vertical moves keep the parent blocked, and up or
 * cancel releases it. The thresholds are raw pixels.
 */
package com.example.aiart.ui.inspiration.discover

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class DiscoverRecyclerView : RecyclerView {
    private var touchDownX = 0
    private var touchDownY = 0
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x.toInt() //记录手指按下时的坐标
                touchDownY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val disX = abs(ev.x.toInt() - touchDownX) //滑动的距离
                val disY = abs(ev.y.toInt() - touchDownY)
                if (disX > disY) {
                    Log.e("ACTION" + "disX > disY:", disX.toString() + "")
                    // 横向滑动超过阈值时允许父布局拦截
                    if (disX > 110) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // 纵向滑动时禁止父布局拦截
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
