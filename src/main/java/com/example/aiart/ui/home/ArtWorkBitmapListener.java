/*
 * Glide listener that hands a loaded bitmap to the artwork detail activity and leaves all other
 * handling to Glide.
 */
package com.example.aiart.ui.home;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 艺术作品位图加载监听器：实现RequestListener接口
 */
public final class ArtWorkBitmapListener implements RequestListener<Bitmap> {
    public final ArtWorkDetailInfoActivity activity;

    public ArtWorkBitmapListener(ArtWorkDetailInfoActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object obj2, Target<Bitmap> target, DataSource dataSource, boolean z) {
        // This callback runs before Glide delivers the bitmap to the target, so the activity gets
        // it first; returning false keeps that delivery.
        this.activity.setArtworkBitmap(resource);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
        return false;
    }
}
