/*
 * Shows the fragment's scroll-to-top view once the NestedScrollView is scrolled down past
 * scrollThreshold and hides it otherwise; horizontal scrolling is ignored.
 */
package com.example.aiart.ui.inspiration.generate

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollVisibilityListener(private val scrollThreshold: Int,  private val fragment : GenerateV2Fragment) : NestedScrollView.OnScrollChangeListener {
    @Override
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The comparison is strict: with a threshold of 300, scrollY 300 keeps the view GONE and
        // 301 shows it.
        if (scrollY > scrollThreshold) {
            fragment.binding.scrollTopView.visibility = View.VISIBLE
        } else {
            fragment.binding.scrollTopView.visibility = View.GONE
        }
    }
}
