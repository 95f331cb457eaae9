package com.example.aiart.ui.sub.fragment

import analytics.AnalyticsTracker
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.sub.vm.SubViewModel
import com.example.loglib.AILog

/**
 * The paywall's subscribe button: buys the selected plan, a lifetime plan as a one-time purchase
 * and any other as a subscription. (The merged christmas SwitchClickListener carries the same body
 * as its last branch.)
 */
class SubscribeClickListener(private val view: ArtSubFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Same gate as the generate path: when it returns true the subscribe click does
        // nothing.
        if (okio.s_2.g.g()) {
            return
        }
        // No selected plan means no event and no purchase, only a log line.
        val product: SubscriptionProductBean = view.subscriptionProduct ?: run {
            AILog.tag(view.logTag).i("The user clicked the Subscribe button, but the user did not select the plan at this time")
            return
        }
        var tracker = AnalyticsTracker
        tracker.logEventParams("SubsPgSubsBtnClk", LinkedHashMap<String, Any?>().apply {
            put("From", (view.viewModel as SubViewModel).lastProductId)
            put("prod", view.subscriptionProduct?.productId)

            val viewModel = view.viewModel as SubViewModel
            // Extra parameters depend on the page the subscription screen was opened from;
            // other origins add none.
            when (viewModel.lastProductId) {
                Constants.SUB_FROM_UNLOCK -> put("UnlockStyle", viewModel.lastErrorMsg)
                Constants.SUB_FROM_IMAGE_PLAY,
                Constants.SUB_FROM_TATTOO_PLAY -> {
                    put("PrepaidCategory", viewModel.lastReceipt)
                    put("PrepaidStyle", viewModel.lastErrorMsg)
                }
                Constants.SUB_FROM_GENERAGE_PAGE -> put("PaidArtStyle", viewModel.lastReceipt)
            }

            // Sent as 1 or 0 rather than a boolean.
            put("Upgrade", if (viewModel.isUpgrade && AppGlobal.isFreeTrialProduct()) 1 else 0)
            put("type", viewModel.subType)
        })

        // Lifetime plans go through a one-time purchase order; other plans go through
        // subscribeProduct.
        if (product.isLifeTime) {
            AILog.tag(view.logTag).i("Users click on the lifetime plan " + product.productId)
            val viewModel = view.viewModel as SubViewModel?
            if (viewModel != null) {
                viewModel.createPurchaseOrder(
                    Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME,
                    product.productId,
                    product.productName,
                )
            } else {
                // Without a view model the click is logged as if no plan was picked
                AILog.tag(view.logTag).i("The user clicked the Subscribe button, but the user did not select the plan at this time")
            }

        } else {
            // The view model is cast without a null check here, unlike the lifetime
            // branch.
            AILog.tag(view.logTag).i("Users click plan " + product.productId)
            (view.viewModel as SubViewModel).subscribeProduct(product)
        }
    }
}
