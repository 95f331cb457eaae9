/*
 * Image-load listener for one StyleAdapter row: once the style's image loads, it shows
 * noticeLayout and shows or removes topMaskLayout according to the StyleBean's new and pro flags.
 * A failed load changes nothing.
 */
package com.example.aiart.ui.inspiration.generate;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ai.lib.network.server.response_model.StyleBean;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import imageload.LoadTarget;

public final class StyleImageLoadListener implements com.bumptech.glide.request.e_2<Drawable> {
    public final StyleAdapter.StyleViewHolder holder;
    /**
     * Read only on success, to choose the visibility of the mask.
     */
    public final StyleBean style;

    public StyleImageLoadListener(StyleAdapter.StyleViewHolder styleViewHolder, StyleBean styleBean) {
        this.holder = styleViewHolder;
        this.style = styleBean;
    }

    @Override
    public boolean a(GlideException glideException, Object model, LoadTarget<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Drawable drawable, Object model, LoadTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.noticeLayout.setVisibility(View.VISIBLE);
        // Untagged styles take no space for the mask.
        this.holder.topMaskLayout.setVisibility(this.style.isNew() || this.style.isShowProTag() ? View.VISIBLE : View.GONE);
        return false;
    }
}
