/*
 * A transition that changes nothing and returns false, with a factory that always returns the one
 * shared instance.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements TransitionTarget<R> {

    public static final NoTransition<?> instance = new NoTransition<>();

    public static final TransitionFactory<?> factory =
            new NoTransitionFactory<>();

    @Override
    public boolean transition(R current, ViewTarget adapter) {
        return false;
    }

    public static class NoTransitionFactory<R>
            implements TransitionFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public TransitionTarget<R> buildTransition(DataSource dataSource,
                                                   boolean isFirstResource) {
            // The unchecked cast lets one instance serve every R, as transition never reads its
            // arguments.
            return (TransitionTarget<R>) NoTransition.instance;
        }
    }
}
