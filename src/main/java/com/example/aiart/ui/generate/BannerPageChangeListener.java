/*
 * Logs analytics events as a banner pager changes page: a show event the first time each position
 * is seen, and a swipe event on every change after the first one.
 */
package com.example.aiart.ui.generate;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.ow;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import m2.EventTracker;

/**
 * Banner页面切换监听器：实现OnPageChangeListener接口
 */
public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ow holder;
    public final List<Integer> visitedPages;
    public int lastPosition;

    public BannerPageChangeListener(ow holderRef) {
        this.holder = holderRef;
        this.visitedPages = new ArrayList<>();
        this.lastPosition = -1;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        // The position is read from the banner held in the holder's d field rather than taken from
        // the position argument.
        int currentPosition = ((XBanner) this.holder.d).getBannerCurrentItem();
        if (currentPosition >= 0 && !this.visitedPages.contains(currentPosition)) {
            this.visitedPages.add(Integer.valueOf(currentPosition));
            EventTracker.AnalyticsTracker.logEvent("TxtToArtGeneratingRecoPicShw");
        }
        if (this.lastPosition >= 0) {
            String eventName;
            // Only a step of exactly one counts as a right swipe; any other difference, for
            // example from 3 to 1 or from 2 to 2, is logged as a left swipe.
            if (currentPosition - this.lastPosition == 1) {
                eventName = "TxtToArtGeneratingRecoRightSwp";
            } else {
                eventName = "TxtToArtGeneratingRecoLeftSwp";
            }
            EventTracker.AnalyticsTracker.logEvent(eventName);
        }
        this.lastPosition = currentPosition;
    }
}
