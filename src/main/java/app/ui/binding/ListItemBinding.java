/*
 * Keeps a list item's root, its relative-layout container and its first text view as label.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding {
    public final RelativeLayout container;
    public final TextView label;
    public final ConstraintLayout rootView;

    /**
     * The second text view is accepted but not stored, so it can be null.
     */
    public ListItemBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.container = relativeLayout;
        this.label = textView;
    }
}
