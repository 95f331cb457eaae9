/*
 * Holds one Java-serializable inspiration item whose strings default to empty. modelType is a
 * read-only -1, and iconCode is settable only inside the class.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

class InspireBean : Serializable {
    var imgUrl = ""

    var thumbnailUrl = ""

    var modelName = ""

    var name = ""

    var code = ""

    var prompt = ""

    var buriedTag: String? = null

    val modelType = -1

    var iconCode: String? = null
        private set
}
