// Stand-in for XBanner (xiaohaibin, not served here): a ViewPager of pages inflated from one layout,
// each filled by the app's XBannerAdapter; no auto-play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** Fills one page's view with its data. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private int layoutRes;
    private XBannerAdapter adapter;
    private boolean clipChildrenMode;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new Pages());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setIsClipChildrenMode(boolean mode) {
        clipChildrenMode = mode;
    }

    public boolean isClipChildrenMode() {
        return clipChildrenMode;
    }

    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> models) {
        layoutRes = layoutResId;
        data.clear();
        if (models != null) data.addAll(models);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public int getBannerCurrentItem() {
        return data.isEmpty() ? -1 : viewPager.getCurrentItem();
    }

    public int getRealCount() {
        return data.size();
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = layoutRes != 0
                    ? LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false)
                    : new FrameLayout(container.getContext());
            if (adapter != null) adapter.loadBanner(XBanner.this, data.get(position), page, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
