/*
 * Sends a generation query for one logId, adding the userId read from the app's private
 * preferences, and returns the server's wrapped GenerationResult.
 */
package com.example.aiart.ui.result.vm

import android.content.Context
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import unnamed.TextBuilder

suspend fun fetchGenerationResult(logId: String): APIResponse<GenerationResult> {
        val params = TextBuilder.paramsOf(
            "logId", logId,
        )
        // userId comes from the ai_art_sp preferences; when none is stored, an empty string is
        // sent instead.
        params.putString(
            "userId",
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userId", "")
        )
        val newParams = params.build()
        return RequestServerApiInterface.api().queryGeneration(
            newParams.toRequestBody()
        )
    }
