/*
 * Watches the prompt field. After every edit it enables generation only for non-blank text and
 * shows a 16dp clear icon on the right while text is present. It also logs an entered-prompt
 * event, keyed off a counter on the activity.
 */
package com.example.aiart.ui.makepicturesmode

import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import tracking.EventTracker

internal class SimpleGenerateTextWatcher(private val activity: SimpleGenerateStyle1Activity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Text of only whitespace counts as blank, so it disables the button and hides the icon.
        activity.vb.generateTv.isEnabled = editable != null && !editable.isBlank()
        // 有输入内容时在右侧显示清除图标
        @DrawableRes val drawableIds = if (editable == null || editable.isBlank()) 0 else R.drawable.selector_bg_ic_clear_text
        // Zero means no icon, so all four compound drawables are cleared.
        if (drawableIds == 0) {
            activity.vb.promptEt.setCompoundDrawables(null, null, null, null)
        } else {
            val rightDrawable =
                ResourcesCompat.getDrawable(
                    activity.resources,
                    drawableIds,
                    null
                )
            if (rightDrawable != null) {
                // setCompoundDrawables needs bounds set first: 16dp at density 3 gives 16 * 3 +
                // 0.5 = 48.5, truncated to 48 px. If the drawable is null, the old icon stays in
                // place.
                rightDrawable.setBounds(
                    0, 0,
                    AppGlobal.context.resources.displayMetrics.density.let { (16f * it + 0.5f).toInt() },
                    AppGlobal.context.resources.displayMetrics.density.let { (16f * it + 0.5f).toInt() }
                )
                activity.vb.promptEt.setCompoundDrawables(null, null, rightDrawable, null)
            }
        }

        //添加埋点
        if (activity.selectedRatio++ == 1) {
            // The post-increment compares the old value: at 1 the event fires and the counter
            // becomes 2, and each later edit here only raises it further.
            EventTracker.track("TxtToImgGenPgEntPrmpt")
        }
    }

}
