/*
 * Handles a successful purchase-later submit by posting the response's logId to errorMessage and
 * logging the whole response.
 */
package com.example.aiart.ui.chris

import android.util.Log
import com.ai.lib.network.server.response_model.ChrisPurchaseSubmitBean

internal class ChrisPurchaseLaterSubmitSuccess(private val viewModel: ChrisInfoViewModel) :
    (ChrisPurchaseSubmitBean) -> Unit {
    override fun invoke(it: ChrisPurchaseSubmitBean) {
        viewModel.errorMessage.postValue(it.logId)
        Log.i(viewModel.tag, "chrisPurchaseLaterSubmit success state:" + it)
    }
}
