/*
 * Chooses a transition per load. Resources from the memory cache get the shared NoTransition
 * instance, and every other source gets one CrossFadeTransition built on first use and returned
 * again on later calls.
 */
package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory
        implements TransitionFactory<Drawable> {

    public final int duration;
    public final boolean crossFadeEnabled;
    /**
     * Null until the first non-memory-cache load. Reuse works because CrossFadeTransition keeps
     * only its two final settings and no per-call state.
     */
    public CrossFadeTransition cachedTransition;

    public DrawableCrossFadeFactory(int duration,
                                    boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @SuppressWarnings("unchecked")
    @Override
    public TransitionTarget<Drawable> buildTransition(DataSource dataSource,
                                                      boolean isFirstResource) {
        // Resources served from the memory cache appear without animation.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return (TransitionTarget<Drawable>) NoTransition.instance;
        }
        if (cachedTransition == null) {
            cachedTransition =
                    new CrossFadeTransition(duration, crossFadeEnabled);
        }
        return cachedTransition;
    }
}
