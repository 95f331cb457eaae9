/*
 * Groups a named feature class's items under its code.
 */
package com.ai.lib.network.server.response_model

data class FeatureClassBean(
    val code: String?,
    val featureList: List<FeatureClassItemBean>?,
    val featureName: String?
)
