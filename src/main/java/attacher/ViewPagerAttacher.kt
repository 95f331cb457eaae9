/*
 * Stores the pager and the listener it registered so that detachFromPager can undo the attach
 * later. attachToPager syncs the indicator at once and again on each page selection. A second
 * attach without detaching first replaces both stored references.
 */
package attacher

import androidx.viewpager.widget.ViewPager
import com.example.aiart.ui.view.scrollingpagerindicator.ScrollingPagerIndicator

/** Keeps a ScrollingPagerIndicator in step with a ViewPager: its page count and current page. */
class ViewPagerAttacher {

    private var listener: ViewPager.OnPageChangeListener? = null
    private var pager: ViewPager? = null

    fun attachToPager(indicator: ScrollingPagerIndicator, viewPager: ViewPager) {
        pager = viewPager
        // A pager with no adapter shows zero dots.
        indicator.dotCount = viewPager.adapter?.count ?: 0
        indicator.setCurrentPosition(viewPager.currentItem)
        listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.dotCount = viewPager.adapter?.count ?: 0
                indicator.setCurrentPosition(position)
            }
        }.also { viewPager.addOnPageChangeListener(it) }
    }

    fun detachFromPager() {
        listener?.let { pager?.removeOnPageChangeListener(it) }
        listener = null
        pager = null
    }
}
