/*
 * Clears loading and posts hide true for the loader of the failed tag.
 */
package com.example.aiart.ui.inspiration.discover

fun DiscoverVm.onFirstPageFailed(code: Int, message: String, typeTag: String?) {
    loading = false
    loadState.postValue(LoadingStatus(typeTag, true))
}
