package com.example.aiart.ui.result

import androidx.viewpager.widget.ViewPager

/**
 * Posted once the image pager has its adapter: shows the page the screen was opened on, when that
 * index lies within the image list.
 */
class ScrollToIndexRunnable(
    private val viewPager: ViewPager,
    private val index: Int,
    private val images: Array<String>,
) : Runnable {
    override fun run() {
        if (index in images.indices) {
            viewPager.setCurrentItem(index, false)
        }
    }
}
