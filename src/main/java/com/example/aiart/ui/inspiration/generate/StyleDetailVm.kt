package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.api.requestInScope

/** The style detail model under the name the detail screen uses. */
typealias StyleDetailVm = StyleDetailViewModel

/** Loads the templates of one style into styleDetails (homePage/queryTemplateByCode). */
fun StyleDetailVm.loadDetail(code: String) {
    // The loaded list is copied into a mutable list before LoadDetailSuccess gets it; failures go
    // to LoadDetailError with their code and message.
    requestInScope(
        { LoadDetailRequest(code)() },
        { LoadDetailSuccess(this)(it.toMutableList()) },
        { errCode, msg -> LoadDetailError(this)(errCode, msg) },
    )
}
