/*
 * Switches the feature screen between its prompt-editing layout and its feature-list layout as the
 * prompt input reports events. Hiding the prompt shows the tip group, sets a 10dp top margin and
 * shows the selected-feature list. Clearing the prompt hides the tips, sets a 20dp margin, and
 * shows the mask and the tag flow layout instead. Text changes drive the generate button.
 */
package com.example.aiart.ui.makepicturesmode

import android.text.TextUtils
import android.view.View
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils_hide
import com.example.aiart.comm.view.ViewUtils_marginParams
import com.example.aiart.comm.view.ViewUtils_show
import com.example.aiart.ui.lifeview.PromptInputListener
import tracking.EventTracker

class FeaturePicGenerateViewListener internal constructor(
    private val activity: FeaturePicGenerateActivity
) : PromptInputListener {

    override fun onPromptShow() {
        EventTracker.track("DiygirlfriendInputClear")
    }

    override fun onPromptHide() {
        // The margin is dp converted to pixels and rounded: at density 2.75, 10 * 2.75 + 0.5 =
        // 28.0, giving 28 px. Each step is null-safe, so a missing prompt binding just skips the
        // margin.
        activity.binding.tipGroup?.visibility = View.VISIBLE

        (
                activity
                    .binding
                    .promptBinding
                    ?.root
                    ?.ViewUtils_marginParams()
                )?.topMargin = (10f * AppGlobal.context.resources.displayMetrics.density + 0.5f).toInt()

        activity.binding.ivMask.ViewUtils_hide()

        activity.binding.selectFeatureListView.ViewUtils_show()
        activity.binding.flowLayout.ViewUtils_hide()
    }

    override fun onPromptClear() {
        // At density 2.75 the 20dp margin below is 20 * 2.75 + 0.5 = 55.5, truncated to 55 px.
        activity.binding.tipGroup?.visibility = View.GONE

        (
                activity
                    .binding
                    .promptBinding
                    ?.root
                    ?.ViewUtils_marginParams()
                )?.topMargin = (20f * AppGlobal.context.resources.displayMetrics.density + 0.5f).toInt()

        EventTracker.track("DiygirlfriendInputClk")
        activity.binding.ivMask.ViewUtils_show()
        // INVISIBLE, unlike GONE, keeps the list's space in the layout while the flow layout is
        // shown.
        activity.binding.selectFeatureListView.visibility = View.INVISIBLE
        activity.binding.flowLayout.ViewUtils_show()
    }

    override fun onPromptChanged(s: String?) {
        // Null or empty text falls back to canGenerate; any other text enables the button.
        if (TextUtils.isEmpty(s)) {
            activity.updateGenerateButton(activity.canGenerate())
        } else {
            activity.updateGenerateButton(true)
        }
    }

}
