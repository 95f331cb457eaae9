package subadapter

import com.ai.lib.model.SubscriptionProductBean

/**
 * Hears the subscription product list: which product is selected (fromUser when the user tapped
 * it) and whether any free-trial product is listed.
 */
interface ProductSelectionCallback {
    /**
     * onItemSelected forwards here by default, so an implementer writes only this and
     * setTrialInfoVisible.
     */
    fun onProductSelected(product: SubscriptionProductBean, fromUser: Boolean)

    fun setTrialInfoVisible(visible: Boolean)

    /** The list adapter's name for [onProductSelected]. */
    fun onItemSelected(product: SubscriptionProductBean, fromUser: Boolean) = onProductSelected(product, fromUser)
}
