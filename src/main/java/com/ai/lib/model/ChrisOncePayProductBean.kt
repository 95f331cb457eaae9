/*
 * A serializable, mutable holder for a product id and purchase texts. It is not a data class, so
 * equals compares identity.
 */
package com.ai.lib.model

import java.io.Serializable

class ChrisOncePayProductBean : Serializable {
    var productId: String = ""
    var homepageInfoCode: String = ""
    var postPurchaseDesc: String = ""
    var postPurchaseTitle: String = ""
    var prePurchaseDesc: String = ""
    var prePurchaseTitle: String = ""
}
