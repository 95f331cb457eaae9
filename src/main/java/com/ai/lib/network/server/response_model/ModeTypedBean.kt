package com.ai.lib.network.server.response_model

/**
 * code : 生成类型
 * name : 描述
 * classifyUrl : 分类图片
 */
data class ModeTypedBean(
    val code: String?,
    val name: String?,
    val classifyUrl: String?,
    val listShowType: Int,
) {
    /**
     * 是否是视频
     */
    val isVideo: Boolean
        get(){
            // Only listShowType 1 means video; every other value, including 0, is treated as
            // non-video.
            return  listShowType == 1
        }
}
