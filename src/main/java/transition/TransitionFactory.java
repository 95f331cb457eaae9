/*
 * Builds a load's transition from its data source and first-resource flag.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    TransitionTarget<R> buildTransition(DataSource dataSource,
                                        boolean isFirstResource);
}
