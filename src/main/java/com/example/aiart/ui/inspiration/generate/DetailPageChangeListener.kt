package com.example.aiart.ui.inspiration.generate

import androidx.viewpager.widget.ViewPager
import com.example.aiart.ui.inspiration.discover.DiscoverVm
import kotlin.jvm.internal.Ref

/**
 * Follows the inspired-image pager: keeps [currentPage] on the shown page, and when a discover
 * list is shown and the last page is reached, loads the list's next page (appended by the screen).
 */
class DetailPageChangeListener(
    private val currentPage: Ref.IntRef,
    private val pager: ViewPager,
    private val activity: InspiredV2DetailActivity,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        currentPage.element = position
        val count = pager.adapter?.count ?: 0
        // Only the last page goes on. With an empty adapter, count - 1 is -1, so every position
        // goes on.
        if (position < count - 1) return
        val vm = ViewModelOf(activity)
        // While a page is loading, further swipes on the last page start no second request.
        if (vm.loading) return
        when (activity.loadMoreType) {
            LoadMoreType.DISCOVER_LIST -> vm.getDiscoverDataNextPage(activity.typeTag)
            // A search with no key loads nothing.
            LoadMoreType.DISCOVER_SEARCH -> activity.searchKey?.let { vm.searchMore(it) }
            else -> Unit
        }
    }

    private fun ViewModelOf(activity: InspiredV2DetailActivity): DiscoverVm =
        androidx.lifecycle.ViewModelProvider(activity)[DiscoverVm::class.java]
}
