/*
 * Holds subscription products with a default selected type; both may be null.
 */
package com.ai.lib.model

data class AvailableProductListBean(
    val defaultSelProType: String?,
    val list: List<SubscriptionProductBean>?
)
