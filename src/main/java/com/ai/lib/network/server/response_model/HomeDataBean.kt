/*
 * Bundles the home data's banners, classify modes and SortBean list; any of them may be null.
 */
package com.ai.lib.network.server.response_model

data class HomeDataBean(val bannerList: List<BannerItemBean>?,
val classifyList: List<ModeBean>?,
val list: List<SortBean>?)
