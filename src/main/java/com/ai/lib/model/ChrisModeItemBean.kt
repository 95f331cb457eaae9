/*
 * Holds one mode item as a serializable data class. Every property is a mutable var with a
 * default, so it can be built with no arguments and filled in later.
 */
package com.ai.lib.model

import java.io.Serializable

/**
 * equals and hashCode use every field, so changing any var alters the hash while the bean is a
 * HashMap key.
 */
data class ChrisModeItemBean(
    var code: String = "",
    var createTime: Long = 0L,
    var editBtnText: String = "",
    var generateMethod: Int = 1,
    var generateTips: String = "",
    var iconCode: String = "",
    var iconName: String = "",
    var iconUrl: String = "",
    var imgUrl: String = "",
    var modelName: String = "",
    var modelType: Int = 0,
    var name: String = "",
    var negativeText: String = "",
    var prompt: String = "",
    var sdPlayingTag: String = "",
    var showBtnPrint: Int = 0,
    var showProTag: Int = 0,
    var showType: Int = 0,
    var sort: Int = 0,
    var status: Int = 1,
    var thumbnailResultUrl: String = "",
    var thumbnailUrl: String = "",
    var updateTime: Long = 0L,
    var userLevel: Int = 0
) : Serializable
