/*
 * Handles a failed purchase-later submit: posts an empty string to errorMessage, then logs the
 * code and message as an error.
 */
package com.example.aiart.ui.chris

import com.example.loglib.AILog

internal class ChrisPurchaseLaterSubmitFailure(private val viewModel: ChrisInfoViewModel) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        viewModel.errorMessage.postValue("")
        AILog.tag(viewModel.tag)
            .e("chrisPurchaseLaterSubmit code: $code, msg: $msg")
    }
}
