package imageload;

import com.bumptech.glide.request.target.Target;

/**
 * The image loader's target, as the load listeners name it.
 */
public interface LoadTarget<R> extends Target<R> {
}
