/*
 * Image-load listener for one StyleDetailAdapter item: a loaded Drawable makes the item's
 * useLayout visible, while a failed load changes nothing.
 */
package com.example.aiart.ui.inspiration.generate;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import imageload.LoadTarget;

public final class StyleDetailImageListener implements com.bumptech.glide.request.e_2<Drawable> {
    public final StyleDetailAdapter.ItemViewHolder holder;

    public StyleDetailImageListener(StyleDetailAdapter.ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    /**
     * The GlideException is ignored, and false is the only result.
     */
    @Override
    public boolean a(GlideException glideException, Object model, LoadTarget<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Drawable drawable, Object model, LoadTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // useLayout is touched only on success, so after a failure it keeps its earlier
        // visibility.
        this.holder.useLayout.setVisibility(View.VISIBLE);
        return false;
    }
}
