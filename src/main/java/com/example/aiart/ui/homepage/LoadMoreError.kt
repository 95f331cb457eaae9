/*
 * On failure it posts false to showLoadingVH at once, but keeps isLoading true for about 300 ms
 * before a viewModelScope coroutine clears it.
 */
package com.example.aiart.ui.homepage

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class LoadMoreError (private val vm: HomePageVm) {

    operator fun invoke(code: Int, message: String) {
        vm.showLoadingVH.postValue(false)
        vm.viewModelScope.launch(Dispatchers.Default) {
            delay(300)
            vm.isLoading = false
        }

    }
}
