/*
 * Glide listener for a style item that hides the holder's add icon once its image has loaded; on
 * failure the icon stays as it was.
 */
package com.example.aiart.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 图片加载隐藏监听器：实现RequestListener接口
 */
public final class ImageLoadHideListener implements RequestListener<Drawable> {
    public final StyleSelectAdapter.StyleViewHolder holder;

    public ImageLoadHideListener(StyleSelectAdapter.StyleViewHolder holderRef) {
        this.holder = holderRef;
    }

    @Override
    public boolean onResourceReady(Drawable it, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        this.holder.getAddIcon().setVisibility(View.GONE);
        // Returning false in both callbacks leaves Glide to display the image, or to run its
        // failure handling, as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        return false;
    }
}
