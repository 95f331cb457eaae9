// Stand-in for XBanner (com.stx.xhb, not served here): a small working pager of banner items with the members the app calls; pages are not auto-played.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** Fills one page's view with its item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private int itemLayout = 0;
    private int placeholderRes = 0;
    private ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.FIT_XY;
    private XBannerAdapter adapter;
    private boolean autoPlayAble;
    private boolean clipChildrenMode;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is one page per item, so swiping stops at both ends, whereas XBanner can
                // loop from the last item back to the first.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page;
                if (itemLayout != 0) {
                    page = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
                } else {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(placeholderScaleType);
                    if (placeholderRes != 0) image.setImageResource(placeholderRes);
                    page = image;
                }
                container.addView(page);
                if (adapter != null) adapter.loadBanner(XBanner.this, data.get(position), page, position);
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
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getBannerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setBannerData(List<?> models) {
        setBannerData(0, models);
    }

    public void setBannerData(int layoutResId, List<?> models) {
        itemLayout = layoutResId;
        data.clear();
        data.addAll(models);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setBannerPlaceholderImg(int resId, ImageView.ScaleType scaleType) {
        placeholderRes = resId;
        placeholderScaleType = scaleType;
    }

    /**
     * The flag is only stored and pages never turn by themselves here, unlike XBanner, which
     * auto-plays them when this is true.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        this.clipChildrenMode = clipChildrenMode;
    }

    /**
     * The transformer is ignored here, so pages slide with the plain ViewPager motion, while
     * XBanner applies it to its pager.
     */
    public void setPageTransformer(Transformer transformer) {
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
