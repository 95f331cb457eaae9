/*
 * Holds a log id, a category and a prompt, all nullable and mutable.
 */
package com.example.aiart.ui

data class RiskPaddingTask(
    var logId: String? = null,
    var category: String? = null,
    var prompt: String? = null
)
