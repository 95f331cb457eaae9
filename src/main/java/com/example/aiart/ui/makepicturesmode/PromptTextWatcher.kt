/*
 * Keeps the prompt UI of SimpleGenerateActivity in step after each edit. It shows a length
 * counter, enables the generate button only for non-blank text, and shows a 16dp clear icon at the
 * right end when there is text. It also sends an analytics event on one particular call.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.res.ResourcesCompat
import com.ai.lib.utils.AppGlobal
import com.example.aiart.DrawableIds

class PromptTextWatcher(val activity : SimpleGenerateActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 空实现
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 空实现
    }

    override fun afterTextChanged(s: Editable?) {
        // 更新字数统计
        s?.let {
            // Example: 12 characters with maxPromptLength 500 shows "12/500".
            activity.vb.promptView.text = "${it.length}/${activity.maxPromptLength}"
        }

        // 更新按钮状态
        activity.vb.generateButton.isEnabled = !(s.isNullOrBlank())

        // 根据输入内容显示或隐藏清除按钮
        val drawableResId = when {
            // Whitespace-only text counts as empty, which matches the button rule above.
            s != null && !s.isBlank() -> DrawableIds.selector_bg_ic_clear_text
            else -> 0
        }

        if (drawableResId == 0) {
            activity.vb.promptView.setCompoundDrawables(null, null, null, null)
        } else {
            // 创建 Drawable 对象
            val drawable = ResourcesCompat.getDrawable(activity.resources, drawableResId, null)
            if (drawable != null) {
                // 16dp 转换为像素
                val sizePx = (AppGlobal.application.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
                // setCompoundDrawables uses the drawable's own bounds, so they must be set before
                // attaching it.
                drawable.setBounds(0, 0, sizePx, sizePx)
                // 设置 Drawable 到右侧位置
                activity.vb.promptView.setCompoundDrawables(null, null, drawable, null)
            }
        }

        // The post-increment compares the old value: the event fires only on the call where
        // selectedIndex was 1, while the counter grows on every edit.
        if(activity.selectedIndex++ == 1)
        // 埋点：输入提示词
            EventTracker.track("TxtToImgGenPgEntPrmpt")

    }
}
