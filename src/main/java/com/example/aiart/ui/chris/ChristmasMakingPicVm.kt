package com.example.aiart.ui.chris

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.requestInScope

/**
 * The making page's model is the generation info model: it polls the album's generation by logId
 * and submits a pay-later order.
 */
typealias ChristmasMakingPicVm = ChrisInfoViewModel

/** The logId the pay-later submit answered with; an empty string when the submit failed. */
val ChrisInfoViewModel.logIdLiveData: MutableLiveData<String>
    get() = errorMessage

/**
 * Asks for the generation state of logId once; loadingState is true while the request runs (and
 * stays true after a failed generation), which holds back the next poll.
 */
fun ChrisInfoViewModel.querChrisResultProgress(logId: String) {
    // One request per call; the caller repeats it, waiting while loadingState is true.
    requestInScope(this, { queryChrisResultProgressRequest(logId) }, QueryChrisResultSuccess(this),
        QueryChrisResultFailure(this), true, { loadingState.value = it }, false)
}

/** Starts generating the album of an order that is paid after the photos are made. */
fun ChrisInfoViewModel.chrisPurchaseLaterSubmit(orderId: String) {
    // No loading callback is passed, so the submit leaves loadingState as it was. Its logId
    // arrives in errorMessage.
    requestInScope(this, { chrisPurchaseLaterSubmitRequest(orderId) }, ChrisPurchaseLaterSubmitSuccess(this),
        ChrisPurchaseLaterSubmitFailure(this))
}
