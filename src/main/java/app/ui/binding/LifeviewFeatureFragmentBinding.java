/*
 * Holds the feature grid's root and RecyclerView as passed in; nothing is inflated or looked up
 * here, so the caller must supply both views.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of lifeview_feature_fragment: the grid of one feature class.
 */
public final class LifeviewFeatureFragmentBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public LifeviewFeatureFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
