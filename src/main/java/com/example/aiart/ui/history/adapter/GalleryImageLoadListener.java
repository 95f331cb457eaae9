/*
 * Glide listener for one history item: when its image is ready it hides the download progress,
 * shows the delete button, and shows or hides the blur view according to the result's mask flag.
 */
package com.example.aiart.ui.history.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ai.lib.network.server.response_model.GenerationResult;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 画廊图片加载监听器：实现RequestListener接口
 */
public final class GalleryImageLoadListener implements RequestListener<Drawable> {
    public final HistoryViewHolder holder;
    public final GenerationResult result;

    public GalleryImageLoadListener(HistoryViewHolder holderRef, GenerationResult resultRef) {
        this.holder = holderRef;
        this.result = resultRef;
    }

    @Override
    public boolean onResourceReady(Drawable obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable resource = (Drawable) obj;
        this.holder.getDownloadingProgress().setVisibility(View.GONE);
        this.holder.getDeleteButton().setVisibility(View.VISIBLE);
        if (this.result.showMask()) {
            this.holder.getBlurView().setVisibility(View.VISIBLE);
        } else {
            this.holder.getBlurView().setVisibility(View.GONE);
        }
        // Returning false lets Glide go on to put the image into the target; the failure callback
        // also returns false, leaving Glide's default handling and the progress view unchanged.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }
}
