/*
 * Carries a single album value, which may be null, as one data object.
 */
package com.example.aiart.ui.christmas

import com.ai.lib.network.server.response_model.AlBumBean

data class ShareUnlockBean(
    val album: AlBumBean?,
)
