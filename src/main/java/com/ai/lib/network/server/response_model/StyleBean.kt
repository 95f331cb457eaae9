/*
 * Serializable style entry whose flags are read through predicates: isFree when userLevel is 0,
 * isShowProTag when showProTag is 1, and isNew only when showTag is exactly "new". The selection
 * state is kept in one field.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

class StyleBean : Serializable {
    /**
     * Covers code, imgUrl, name, prompt, userLevel, desc and generateTips only.
     */
    override fun toString(): String {
        return StringBuilder("code = ").append(code).append(" imgUrl = ").append(imgUrl).append(" name = ")
            .append(name).append(" prompt = ").append(prompt).append(" userLevel = ")
            .append(userLevel).append(" desc = ").append(desc).append(" generateTips = ")
            .append(generateTips).toString()
    }

    var code: String = ""
    var imgUrl: String = ""
    var name: String = ""
    var prompt: String = ""

    var userLevel: Int = 0
    var showProTag: Int = 0
    fun isFree(): Boolean {
        return userLevel == 0
    }

    fun isShowProTag(): Boolean {
        return showProTag == 1
    }

    var showTag: String = ""
    var desc: String = ""
    var generateTips: String = ""

    fun isNew(): Boolean {
        return showTag == "new"
    }

    var isSelected: Boolean = false

    /** [isSelected] under the name the all-styles dialog sets. */
    var selected: Boolean
        @JvmName("getSelectedFlag") get() = isSelected
        /**
         * Renamed because the isSelected property already generates a setSelected setter on the
         * JVM.
         */
        @JvmName("setSelectedFlag") set(value) { isSelected = value }
    var typeCode: String? = null
    var enableNotice: Boolean = true
    var iconCode: String = ""
    var modelName: String? = null
    var modelType: Int? = null
}
