/*
 * Posts false to showLoadingVH, then replaces the list, advances page, clears isLoading and sets
 * noMore below 12 items.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.response_model.ArtListBean

class LoadMoreSuccess (private val vm: HomePageVm) {
    operator fun invoke(data:ArtListBean){
        vm.showLoadingVH.postValue(false)
        vm.imageMoreList.value=data.list
        vm.page ++
        vm.isLoading = false
        vm.noMore = data.list.isNullOrEmpty() ||data.list!!.size <12
    }

}
