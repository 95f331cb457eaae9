/*
 * Glide listener that takes no action: both callbacks return false, so Glide places the loaded
 * image or runs its failure handling exactly as it would with no listener attached.
 */
package com.example.aiart.ui.home.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 无操作图像监听器：实现RequestListener接口
 */
public final class NoOpImageListener implements RequestListener<Drawable> {

    @Override
    public boolean onResourceReady(Drawable it, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        return false;
    }
}
