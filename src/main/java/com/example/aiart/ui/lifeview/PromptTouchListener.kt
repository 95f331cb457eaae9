/*
 * Keeps a scrollable prompt field's touches from being taken by parent views while the field can
 * scroll, and releases them on finger-up. It returns false so the EditText still handles the
 * touch.
 */
package com.example.aiart.ui.lifeview

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

internal class PromptTouchListener(private val promptInputView: PromptInputView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        promptInputView.apply {
            (binding.etInputPrompt as AppCompatEditText).also {
                val currentY = it.scrollY
                // This is the scrollable range. For example, with a layout height of 600, a view
                // height of 300 and paddings of 20 + 20, maxY = 600 - 260 = 340.
                val maxY = it.layout.height - (it.height - it.compoundPaddingTop - it.compoundPaddingBottom)

                //输入框内容可滚动时，阻止父布局拦截触摸事件
                if (maxY != 0 && !(currentY <= 0 && currentY >= maxY - 1)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }
}
