/*
 * Replaces the old list with the returned page, advances page, clears isLoading, and sets noMore
 * when fewer than 12 items came back.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.response_model.ArtListBean

class ArtListSuccess(private val vm: HomePageVm) {
    operator fun invoke(data:ArtListBean){
        vm.imageMoreList.value = data.list
        vm.page ++
        vm.isLoading = false
        vm.noMore = data.list.isNullOrEmpty() ||data.list!!.size <12
    }
}
