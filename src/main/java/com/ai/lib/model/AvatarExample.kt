package com.ai.lib.model

/**
 * exampleImage holds a resource id; isGood defaults to true.
 */
class AvatarExample(
    var exampleImage: Int,//资源图
    var isGood: Boolean = true,//true 正确示例
)
