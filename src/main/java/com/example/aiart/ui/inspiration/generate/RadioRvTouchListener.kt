/*
 * Collapses the ratio list when a touch lands outside it, by testing the event's raw screen
 * coordinates against the list's global visible rectangle.
 */
package com.example.aiart.ui.inspiration.generate

import android.graphics.Rect
import android.view.MotionEvent
import com.example.aiart.ColorResources

class RadioRvTouchListener(private val fragment: GenerateV2Fragment) : (MotionEvent?) -> Unit {
    override fun invoke(ev: MotionEvent?) {
        // A null event does nothing.
        ev?.let {
            val rect = Rect()
            // 获取 RecyclerView 的可见区域
            fragment.binding.bottomContainer.rvRadio.getGlobalVisibleRect(rect)
            // 判断触摸点是否在 radioRecyclerView 之外
            if (!rect.contains(it.rawX.toInt(), it.rawY.toInt())) {
                // 点击了其他地方，收起 sub 列表
                fragment.ratioAdapter?.collapse()
                // The background is made transparent after each collapse, so it is cleared whether
                // or not the list was open.
                fragment.binding.bottomContainer.rvRadio.setBackgroundResource(ColorResources.transparent)
            }
        }
    }

}
