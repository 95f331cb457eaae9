/*
 * Holds a root and two views under a variant the caller chooses; getRoot returns root for every
 * variant value.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewPairBinding {
    public final int variant;
    public final ConstraintLayout root;
    /**
     * Stored as Object, so readers cast both views back to their concrete types.
     */
    public final Object firstView;
    public final Object secondView;

    public ViewPairBinding(
            ConstraintLayout root_,
            View first,
            View second,
            int variant
)
    {
        this.variant = variant;
        this.root = root_;
        this.firstView = first;
        this.secondView = second;
    }

    public ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
            default:
                return root;
        }
    }
}
