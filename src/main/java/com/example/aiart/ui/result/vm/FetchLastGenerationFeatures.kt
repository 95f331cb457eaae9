/*
 * Queries the generation for one logId the same way fetchGenerationResult does: logId and the
 * stored userId go into one body sent through queryGeneration, and the wrapped GenerationResult
 * comes back.
 */
package com.example.aiart.ui.result.vm

import android.content.Context
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import unnamed.TextBuilder

suspend fun fetchLastGenerationFeatures(logId: String): APIResponse<GenerationResult> {
        val params = TextBuilder.paramsOf(
            "logId", logId,
        )
        // An absent userId falls back to an empty string, the getString default.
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
