/*
 * Replaces imageMoreList and clears isLoading but leaves page unchanged; noMore uses the same
 * 12-item threshold as the other handlers.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.response_model.ArtListBean

class VideoListSuccess (private val vm: HomePageVm) {
    operator fun invoke(data:ArtListBean){
        vm.imageMoreList.value = data.list
        vm.isLoading = false
        vm.noMore = data.list.isNullOrEmpty() ||data.list!!.size <12
    }
}
