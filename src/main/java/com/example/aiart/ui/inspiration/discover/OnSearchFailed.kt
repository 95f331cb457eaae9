/*
 * Clears loading and passes the failure code to httpError observers.
 */
package com.example.aiart.ui.inspiration.discover

fun DiscoverVm.onSearchFailed(code: Int, message: String) {
    loading = false
    httpError.postValue(code)
}
