/*
 * Reacts to Discover tab changes: the selected tab's tv_name label is disabled and a click event
 * is logged with that tab's category, and the unselected tab's label is enabled again. The
 * discoverTypes list is read by tab position, so its order must match the order of the tabs.
 */
package com.example.aiart.ui.inspiration.discover;

import android.view.View;
import android.widget.TextView;

import com.ai.lib.network.server.response_model.DiscoverType;
import com.example.aiart.ViewIds;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.Pair;

import analytics.EventTracker;

public final class DiscoverTabListener implements TabLayout.OnTabSelectedListener {
    public final List<DiscoverType> discoverTypes;

    public DiscoverTabListener(List<DiscoverType> list) {
        this.discoverTypes = list;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView;
        View view;
        if (tab == null || (view = tab.getCustomView()) == null) {
            textView = null;
        } else {
            textView = (TextView) view.findViewById(ViewIds.tv_name);
        }
        if (textView != null) {
            textView.setEnabled(false);
        }
        // A null tab falls back to position 0, so the first entry's tag is logged. The position
        // must be below discoverTypes.size(), or get throws IndexOutOfBoundsException.
        int position = tab != null ? tab.getPosition() : 0;
        String tag;
        // A null tag is logged as "All": a tab at position 2 whose type has no tag sends
        // Category=All.
        EventTracker.INSTANCE.logEvent("DiscoverPgTagClk",
                new Pair<>("Category", (tag = this.discoverTypes.get(position).getTag()) == null ? "All" : tag));
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        View view;
        if (tab == null || (view = tab.getCustomView()) == null) {
            textView = null;
        } else {
            textView = (TextView) view.findViewById(ViewIds.tv_name);
        }
        if (textView != null) {
            textView.setEnabled(true);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
