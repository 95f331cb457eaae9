package com.example.aiart.ui.home;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import z4.Target;

/**
 * 艺术作品位图加载监听器：实现RequestListener接口
 */
public final class ArtWorkBitmapListener implements RequestListener {
    public final ArtWorkDetailInfoActivity activity;

    public ArtWorkBitmapListener(ArtWorkDetailInfoActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Bitmap resource = (Bitmap) obj;
        this.activity.artWorkBitmap = resource;
        // Returning false lets Glide still deliver the bitmap to its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }
}
