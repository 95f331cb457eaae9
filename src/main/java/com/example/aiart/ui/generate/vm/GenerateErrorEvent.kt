package com.example.aiart.ui.generate.vm

// 生成失败事件
data class GenerateErrorEvent(
    val error: Boolean,
    var desc: String?
)
