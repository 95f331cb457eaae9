/*
 * Connects the product list to the subscription fragment. When a product is selected, it stores
 * the product on the fragment and logs a product-change event, but only for user taps. It then
 * sets the continue button's text and the free-trial state from the product's freeTrial flag.
 * setTrialInfoVisible shows or hides both trial views together, and does nothing while the
 * fragment has no binding.
 */
package com.example.aiart.ui.sub.fragment

import android.view.View
import analytics.EventTracker
import subadapter.ProductSelectionCallback
import com.ai.lib.model.SubscriptionProductBean
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.loglib.AILog

class ArtSubProductCallback(
    val fragment: ArtSubFragment
) : ProductSelectionCallback {
    override fun setTrialInfoVisible(visible: Boolean) {
        fragment.binding?.let {
            it.trialInfo.setVisibility(if (visible) View.VISIBLE else View.GONE)
            it.trialGroup.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * 处理产品选择回调
     *
     * fromUser=true 表示用户主动点击（而非内部逻辑自动触发），此时记录事件
     */
    override fun onProductSelected(product: SubscriptionProductBean, fromUser: Boolean) {
        //订阅产品
        fragment.subscriptionProduct = product

        // The `as` cast throws if the fragment's viewModel is not a SubViewModel.
        val viewModel = fragment.viewModel as SubViewModel

        //记录用户手动点击时的切换行为
        if (fromUser) {
            // The event pairs the view model's lastProductId, as "From", with the id just stored
            // on the fragment.
            EventTracker.AnalyticsTracker.logEvent(
                "SubsPgChsProd",
                "From" to viewModel.lastProductId,
                "prod" to fragment.subscriptionProduct?.productId,
                "type" to viewModel.subType,
            )
        }

        //免费试用
        if (product.freeTrial == 1) {
            //更新按钮文案：开始免费试用
            fragment.binding?.continueButton?.setText(fragment.getString(com.example.aiart.R.string.start_free_trial))
            fragment.setFreeTrialSelected(true)
        } else {
            //更新按钮文案
            fragment.binding?.continueButton?.setText(fragment.getString(com.example.aiart.R.string.com_continue))
            // Every freeTrial value other than 1 lands here, so the button reads continue and free
            // trial is turned off.
            fragment.setFreeTrialSelected(false)
        }
        AILog.tag(fragment.logTag).i(
            "click week " + viewModel.lastProductId + "  product:" + product.productId
        )
    }
}
