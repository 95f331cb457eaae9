package indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator of a ViewPager: shows "current / count" and follows the pager it is attached to.
 */
public class PagerIndicator extends AppCompatTextView {

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToPager(ViewPager pager, ViewPagerIndicatorAttacher attacher) {
        attacher.attach(this, pager);
    }

    void show(int position, int count) {
        // Position is zero-based and shown one-based: position 0 of 5 reads "1 / 5"; no pages
        // shows nothing.
        setText(count == 0 ? "" : (position + 1) + " / " + count);
    }
}
