/*
 * Immutable holder for one nullable voice file URL string.
 */
package com.ai.lib.network.server.response_model

data class VoiceBean(
    val voiceFileUrl: String?
)
