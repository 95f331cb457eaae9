/*
 * Handles taps on ArtSubFragment's free-trial toggle. It flips the selection, swaps the label, has
 * the product list refresh for the new state, and logs the tap with a running count.
 */
package com.example.aiart.ui.sub.fragment

import android.view.View

import analytics.EventTracker
import app.ui.binding.FragmentArtSubBinding
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.sub.vm.SubViewModel

class FreeTrialClickListener(
    val binding: FragmentArtSubBinding,
    val fragment: ArtSubFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val isFreeTry = !v.isSelected//包含免费试用选项
        binding.freeTrialSwitch.isSelected=isFreeTry
        binding.freeTrialText.setText(if (isFreeTry) {
            StringResourceIds.enable_free_trial
        } else {
            StringResourceIds.disable_free_trial
        })
        fragment.productListView?.refreshProductList(isFreeTry)
        // counter lives on the fragment and is pre-incremented, so the first tap logs ClickCount
        // 1.
        val clickCount = ++fragment.counter
        EventTracker.analyticsTracker.logEvent("SubsPgFreeBtnClk",
            "Try" to if (isFreeTry) 1 else 0,
            "ClickCount" to clickCount,
            "type" to (fragment.viewModel as SubViewModel).subType)
    }
}
