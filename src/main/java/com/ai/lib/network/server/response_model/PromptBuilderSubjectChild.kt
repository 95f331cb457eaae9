/*
 * Models one node of the prompt builder tree, filled from JSON through the JsonName fields, with
 * children holding nested nodes of the same type. isOpen and leftIconEnums have no JsonName and
 * start as true and BLUE_ICON. getIcon and getIconEnums map the same type number to a drawable or
 * an enum color.
 */
package com.ai.lib.network.server.response_model

import fc.JsonName

import java.io.Serializable
import java.util.ArrayList

import k2.Drawable

/**
 * 提示词构建器 - 子内容
 */
class PromptBuilderSubjectChild : Serializable {
    /**
     * 样式Icon Url
     */
    @JsonName("patternUrl")
    var patternUrl: String? = null

    /**
     * 名称
     */
    @JsonName("name")
    var name: String? = null

    /**
     * 代码
     */
    @JsonName("code")
    var code: String = ""

    /**
     * 上级代码
     */
    @JsonName("parentCode")
    var parentCode: String = ""

    /**
     * 拼接使用的单词
     */
    @JsonName("words")
    var words: ArrayList<String>? = null

    /**
     * 子级
     */
    @JsonName("children")
    var children: ArrayList<PromptBuilderSubjectChild>? = null

    var isOpen: Boolean = true

    /**
     * 图标 0：蓝色； 1：黄色；2：紫色
     */
    fun getIcon(type: Int): Int {
        // Every type other than 0 or 1, including negatives, falls to purple.
        when (type) {
            0 -> return Drawable.prompt_blue_bg_icon
            1 -> return Drawable.prompt_yellow_bg_icon
            else -> {
                return Drawable.prompt_purple_bg_icon
            }
        }
    }

    /**
     * 图标 0：蓝色； 1：黄色；2：紫色
     */
    fun getIconEnums(type: Int): LeftTopIconEnum {
        when (type) {
            0 -> return LeftTopIconEnum.BLUE_ICON
            1 -> return LeftTopIconEnum.YELLOW_ICON
            else -> {
                return LeftTopIconEnum.PURPLE_ICON
            }
        }
    }

    /**
     * 左上角标
     */
    var leftIconEnums: LeftTopIconEnum = LeftTopIconEnum.BLUE_ICON

}
