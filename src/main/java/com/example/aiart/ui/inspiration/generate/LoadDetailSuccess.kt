/*
 * Publishes loaded style-detail items to the view model's LiveData.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.StyleDetailItemBean

class LoadDetailSuccess(private val vm: StyleDetailVm) {
    operator fun invoke(response: MutableList<StyleDetailItemBean>) {
        // Copies the response into a new list, so the adapter keeps this list rather than the
        // response object.
        val list = mutableListOf<StyleDetailItemBean>().apply {
            addAll(response)
        }
        // postValue can be called from a background thread, and the value reaches observers on the
        // main thread.
        vm.styleDetails.postValue(list)
    }
}
