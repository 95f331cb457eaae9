/*
 * Calls loadMore whenever the last visible item falls within the final four positions of a list
 * laid out by a LinearLayoutManager.
 */
package com.example.aiart.ui.homepage

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Triggers loadMore when user scrolls near the end.
 */
class EndlessScrollListener(
    private val loadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as LinearLayoutManager

        val total = lm.itemCount
        val endVisible = lm.findLastVisibleItemPosition()

        // With 20 items, last visible index 16 triggers, since 16 >= 16. Every scroll event in
        // that zone calls loadMore again. An empty list gives -1 >= -4, so it triggers too.
        if (endVisible >= total - 4) {
            Log.d("RecyclerScroll", "load next page $total")
            loadMore()
        }
    }
}
