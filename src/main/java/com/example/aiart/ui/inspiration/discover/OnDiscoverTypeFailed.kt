/*
 * Failure handler for the tag list; it does nothing with the code or message.
 */
package com.example.aiart.ui.inspiration.discover

fun DiscoverVm.onDiscoverTypeFailed(code: Int, message: String) {
}
