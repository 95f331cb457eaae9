/*
 * Follow URLs for three platforms, each gated by an Int switch.
 */
package com.ai.lib.network.server.response_model

data class FollowInfo(
    val instagramSwitch: Int,
    val instagramUrl: String?,
    val xSwitch: Int,
    val xUrl: String?,
    val tiktokSwitch: Int,
    val tiktokUrl: String?
) {
    /**
     * Only switch value 1 counts as on; any other value is off.
     */
    val hasIns: Boolean
        get() = instagramSwitch == 1

    val hasTiktok: Boolean
        get() = tiktokSwitch == 1

    val hasX: Boolean
        get() = xSwitch == 1
}
