/*
 * Extra banner data holding a target URL, category, item, code, name, prompt and list display
 * type.
 */
package com.ai.lib.network.server.response_model

data class BannerExtBean(
    val url: String?,
    val classify: ModeTypedBean?,
    val info: ModeItemBean?,
    val code: String?,
    val name: String?,
    val prompt: String?,
    val listShowType: Int
){
    //是否打开视频代表的tab list页签
    fun isOpenVideoList() = listShowType == 1
}
