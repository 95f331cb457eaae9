/*
 * One feature item with its classify code, image and prompt.
 */
package com.ai.lib.network.server.response_model

data class FeatureClassItemBean(
    val classsifyCode: String?,
    val code:String?,
    val imageUrl: String?,
    val name: String?,
    val prompt: String?
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var typeName: String? = null
}
