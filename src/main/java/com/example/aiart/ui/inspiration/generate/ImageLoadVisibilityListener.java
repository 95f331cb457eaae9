/*
 * Image-load listener for one StyleListAdapter row: when a Drawable arrives, it makes the row's
 * noticeLayout visible, and a failed load leaves the row unchanged.
 */
package com.example.aiart.ui.inspiration.generate;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import imageload.LoadTarget;

public final class ImageLoadVisibilityListener implements com.bumptech.glide.request.e_2<Drawable> {
    public final StyleListAdapter.StyleViewHolder holder;

    public ImageLoadVisibilityListener(StyleListAdapter.StyleViewHolder styleViewHolder) {
        this.holder = styleViewHolder;
    }

    /**
     * Failure callback: the GlideException is ignored and false is returned.
     */
    @Override
    public boolean a(GlideException glideException, Object model, LoadTarget<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Drawable drawable, Object model, LoadTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only the success path touches noticeLayout, so after a failed load it keeps whatever
        // visibility the holder already had.
        this.holder.noticeLayout.setVisibility(View.VISIBLE);
        this.holder.noticeLayout.setVisibility(View.VISIBLE);
        return false;
    }
}
