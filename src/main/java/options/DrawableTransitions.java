package options;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import transition.DrawableCrossFadeFactory;

/**
 * Transition options for drawable loads.
 */
public final class DrawableTransitions {
    private DrawableTransitions() {
    }

    /** Glide's cross-fade with the factory's duration and cross-fade setting. */
    public static DrawableTransitionOptions withCrossFade(DrawableCrossFadeFactory factory) {
        // With crossFadeEnabled the old image fades out as the new fades in; otherwise it stays
        // under it.
        return DrawableTransitionOptions.with(
                new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(factory.duration)
                        .setCrossFadeEnabled(factory.crossFadeEnabled)
                        .build());
    }
}
