/*
 * Failure handler for recommended keywords; the code and message are unused.
 */
package com.example.aiart.ui.inspiration.discover

fun DiscoverVm.onRecommendSearchFailed(code: Int, message: String) {
    // 静默失败
}
