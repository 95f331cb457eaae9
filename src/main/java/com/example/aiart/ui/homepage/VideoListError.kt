/*
 * Clears isLoading after a failed request; nothing else changes.
 */
package com.example.aiart.ui.homepage

class VideoListError (private val vm: HomePageVm) {

    operator fun invoke(code: Int, message: String) {
        vm.isLoading = false
    }
}
