package com.ai.lib.utils

/**
 * No-op handler for callers that do not care whether permission was granted.
 */
internal object RequestPermissionCallback : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Default callback ignores the result
    }
}
