/*
 * Sends user feedback text to the server and exposes the outcome through feedbackResult for
 * observers.
 */
package com.example.aiart.ui.user

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import unnamed.toRequestBody

class UserViewModel : BaseViewModel() {

    val feedbackResult = MutableLiveData<Boolean>()

    fun submitFeedback(content: String) {
        // Empty content returns before any request is built, so feedbackResult is not updated in
        // that case.
        if (TextUtils.isEmpty(content)) {
            return
        }
        requestInScope(this@UserViewModel, {
            val params = mapOf(
                "content" to content,

                )
            // The content map is turned into the request body, with "userId" passed to
            // toRequestBody.
            val body = params.toRequestBody("userId")

            val result = RequestServerApiInterface.getInstance()
                .submitEvaluation(body)
            result
        }, {
            // The success callback publishes the server's Boolean, and the error callback
            // publishes false.
            feedbackResult.value = it
        }, { _, _ ->
            feedbackResult.value = false
        }, true, null, false)
    }
}
