/*
 * Holds a shared cross-fade factory for list images and a helper that reports reaching the bottom
 * of a RecyclerView. The helper is available as a plain function or as a RecyclerView extension.
 */
package com.example.aiart.ui.homepage

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import transition.DrawableCrossFadeFactory

val delayThreshold = DrawableCrossFadeFactory(750, true)

object RecyclerScrollUtil {
    /** The cross-fade the list images load with. */
    val debouncer get() = delayThreshold

    /**
     * 给 RecyclerView 添加“滑到底部”监听
     */
    fun addOnEndReachedListener(recycler: RecyclerView, callback: () -> Unit) {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val extent = recycler.computeVerticalScrollExtent()
                val offset = recycler.computeVerticalScrollOffset()
                val range = recycler.computeVerticalScrollRange()

                // With a range of 2000, an extent of 800 and an offset of 1200, the sum reaches
                // 2000 and the callback fires. Content shorter than the view satisfies this on
                // every scroll callback. Each callback at the bottom fires again.
                if (offset + extent >= range) {
                    Log.d("RecyclerScroll", "onScrolled: end")
                    callback.invoke()
                }
            }
        })
    }
}

/**
 * Extension form that passes the receiver as the recycler.
 */
fun RecyclerView.addOnEndReachedListener(callback: () -> Unit) =
    RecyclerScrollUtil.addOnEndReachedListener(this, callback)
