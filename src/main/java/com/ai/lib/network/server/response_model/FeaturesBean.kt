/*
 * Bundles a style code with feature classes, home styles, default codes and voices.
 */
package com.ai.lib.network.server.response_model

data class FeaturesBean(
    val styleCode: String?,
    val featureClassList: List<FeatureClassBean>?,
    val homePageList: List<StyleBean>?,
    val defaultFeatureCode: List<String>?,
    val voiceList:List<VoiceBean>?
)
