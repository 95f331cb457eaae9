/*
 * Serializable record of an effect option's code, name, sample image URLs and share-button text.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

data class EffectOptionBean(
    val code:String?,
    val name: String?,
    val sampleLargeImgUrl: String?,
    val sampleSmallImgUrl: String?,
    val shareBtnText: String?
) : Serializable {
}
