package indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Joins a {@link PagerIndicator} to a ViewPager: the indicator is updated on every page change
 * and whenever the adapter's data changes.
 */
public class ViewPagerIndicatorAttacher {

    void attach(PagerIndicator indicator, ViewPager pager) {
        // Reads the pager at run time, so each trigger shows current values; a missing adapter
        // counts as zero pages.
        Runnable update = () -> indicator.show(pager.getCurrentItem(),
                pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update.run();
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    update.run();
                }
            });
        }
        // Shows the current page at once, before any change arrives.
        update.run();
    }
}
