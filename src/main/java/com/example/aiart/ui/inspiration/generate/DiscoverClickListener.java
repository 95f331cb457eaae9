/*
 * Opens the discover feed from the tapped view's own context and logs the click. The constructor
 * is private, so every caller shares the single INSTANCE.
 */
package com.example.aiart.ui.inspiration.generate;

import android.content.Intent;
import android.view.View;

import com.example.aiart.ui.inspiration.discover.DiscoverActivity;

import analytics.AnalyticsTracker;

/** The generate tab's discover link: opens the discover feed. */
public final class DiscoverClickListener implements View.OnClickListener {
    public static final DiscoverClickListener INSTANCE = new DiscoverClickListener();

    private DiscoverClickListener() {
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), DiscoverActivity.class));
        AnalyticsTracker.INSTANCE.logEvent("AIArtPgDiscoverClk");
    }
}
