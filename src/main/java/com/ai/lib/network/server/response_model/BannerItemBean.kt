/*
 * One homepage banner with its time window, redirect type, media URL and extension data.
 */
package com.ai.lib.network.server.response_model

data class BannerItemBean(
    val startTime: Long,
    val endTime: Long,
    val bannerCode: String?,
    val bannerName: String?,
    val bannerTitle: String?,
    val redirectType: Int,
    val showUrl: String?,
    val showMediaType: Int,
    val extJson: BannerExtBean?,
    val index: Int
) : HomepageData {
    /**
     * A media type of 2 marks a video banner; any other value does not.
     */
    fun isVideo() : Boolean{
        return showMediaType == 2
    }
}
