package com.example.aiart.ui.home.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import z4.Target;

/**
 * 无操作图像监听器：实现RequestListener接口
 */
public final class NoOpImageListener implements RequestListener {

    @Override
    public boolean onResourceReady(Object drawable, Object obj, Target target, DataSource dataSource, boolean z) {
        Drawable it = (Drawable) drawable;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }
}
