/*
 * Keeps the all-styles screen's root, title, back button, container and grid together as final
 * fields, set once and then read directly. The root stays private and is reached only through
 * getRoot.
 */
package binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_style_all, the all-styles grid; the screen looks its views up itself
 * and hands them in.
 */
public final class StyleAllBinding {
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final ImageView backView;
    public final RelativeLayout relativeLayout;
    public final RecyclerView recyclerView;

    /**
     * References are stored exactly as given, with no null checks, so a null passed in stays null
     * in its public field.
     */
    public StyleAllBinding(ConstraintLayout rootView, TextView titleView, ImageView backView,
            RelativeLayout relativeLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.backView = backView;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
