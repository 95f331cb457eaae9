/*
 * Adapts Glide's CustomTarget so subclasses implement one callback; Glide's transition is dropped.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.TransitionTarget;

/** A Glide target that hands the loaded resource to onResourceLoaded. */
public abstract class ImageTarget<T> extends CustomTarget<T> {

    public abstract void onResourceLoaded(T resource, TransitionTarget transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        // Subclasses must accept a null transition, since Glide's is never forwarded.
        onResourceLoaded(resource, null);
    }

    /**
     * Does nothing; a subclass that keeps the resource must drop it here itself.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
