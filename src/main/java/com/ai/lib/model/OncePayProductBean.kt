/*
 * Serializable product with ID, name and nullable extJson details, defaulting to empty or null.
 */
package com.ai.lib.model

import java.io.Serializable

class OncePayProductBean : Serializable{
   var productId = ""
    var productName = ""
    var extJson   : ProductExtJson? = null

}
