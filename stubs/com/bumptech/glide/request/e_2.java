// Stand-in for the R8 name of Glide's RequestListener (e_2): a = onLoadFailed, b = onResourceReady.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import imageload.LoadTarget;

public interface e_2<R> extends RequestListener<R> {
    boolean a(GlideException e, Object model, LoadTarget<R> target, boolean isFirstResource);

    boolean b(R resource, Object model, LoadTarget<R> target, DataSource dataSource, boolean isFirstResource);

    // The app's listeners never read the target; a target that is no LoadTarget is handed on as null.
    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return a(e, model, target instanceof LoadTarget ? (LoadTarget<R>) target : null, isFirstResource);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return b(resource, model, target instanceof LoadTarget ? (LoadTarget<R>) target : null, dataSource, isFirstResource);
    }
}
