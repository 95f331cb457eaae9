/*
 * Clears isLoading on a failed request; code and message go unused.
 */
package com.example.aiart.ui.homepage

class ArtListError(private val vm: HomePageVm) {

    operator fun invoke(code: Int, message: String) {
        vm.isLoading = false
    }
}
