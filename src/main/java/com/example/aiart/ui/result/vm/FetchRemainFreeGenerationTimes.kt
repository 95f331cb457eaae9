/*
 * Fetches how many free generations the user has left, sending only the userId from the ai_art_sp
 * preferences to queryRemainTimes and returning the wrapped RemainFreeGenerationTimes.
 */
package com.example.aiart.ui.result.vm

import android.content.Context
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.utils.AppGlobal

suspend fun fetchRemainFreeGenerationTimes(): APIResponse<RemainFreeGenerationTimes> {
        val params1 = JsonRequestBody.ParamsBuilder()
        // With no stored userId, an empty string is sent.
        params1.putString("userId",
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userId", ""))
        return RequestServerApiInterface.api().queryRemainTimes(
            params1.build().toRequestBody()
        )
    }
