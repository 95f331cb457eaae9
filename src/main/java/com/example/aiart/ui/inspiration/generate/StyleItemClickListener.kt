/*
 * Switches the style dialog to another tag. The tapped tag view is disabled to mark it chosen and
 * the previous one is re-enabled. The grid is then refilled with that tag's sub-styles, flagging
 * the one the view model already has selected.
 */
package com.example.aiart.ui.inspiration.generate

import android.view.View
import com.ai.lib.network.server.response_model.GenerateStyleResp

/**
 * Style item click listener for style selection
 */
class StyleItemClickListener(
    val rootView: View,
    val dialog: StyleSelectDialog,
    val item: GenerateStyleResp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        rootView.isEnabled = false
        dialog.selectedView?.isEnabled = true
        dialog.selectedView = rootView

        val styles = dialog.styles.firstOrNull { it.tagCode == item.tagCode }?.styleList ?: emptyList()
        val styleCode = dialog.viewModel.selectedStyle.value?.second
        styles.firstOrNull { it.code == styleCode }?.isSelected = true
        dialog.styleAdapter?.apply {
            dataList = styles
            notifyDataSetChanged()
        }
    }
}
