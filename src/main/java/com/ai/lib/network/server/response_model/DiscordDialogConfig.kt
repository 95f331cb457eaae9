/*
 * Groups three integer counts for a dialog with two optional text strings for a button and a
 * subscription line.
 */
package com.ai.lib.network.server.response_model

data class DiscordDialogConfig(
    val discordPopUpTimes: Int,
    val generatePopupTimes: Int,
    val subShowTimes: Int,
    val speedButtonText :String?,
    val subSpeedText :String?,
)
