package com.ai.lib.network.server.response_model

/**
 * Only the switch is required; every text field may be null and needs a fallback.
 */
data class AdDialogConfig(
    val adPopupSwitch: Boolean, // 广告弹窗开关
    val premiumButtonText: String?, // 高级会员按钮文本
    val adButtonText: String?, // 广告观看按钮文本
    val theme: String?, // 弹窗主题
    val showText: String? // 弹窗展示文本
)
