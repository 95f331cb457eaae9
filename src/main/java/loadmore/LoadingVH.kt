package loadmore

import loading.LoadingItem

/** The loading row under the name the search results use. */
object LoadingVH {
    @JvmField
    val LOADING = LoadingItem
}
