/*
 * Immutable code/type pair; isBanner() holds only when type is the string "2".
 */
package com.ai.lib.network.server.response_model

data class SortBean(
    val code: String?, val type: String?
) {
    fun isBanner(): Boolean {
        return type == "2"
    }
}
