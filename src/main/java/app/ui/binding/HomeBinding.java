/*
 * Keeps ready references to a home screen's views so callers need no repeated lookups: a root
 * constraint layout, a frame container, a BetterRecyclerView, three image views and an object of a
 * type from Glide's engine package. Every field is public and final, assigned once by the
 * constructor and never changed afterwards.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ui.homepage.BetterRecyclerView;

public final class HomeBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameContainer;

    public final BetterRecyclerView recyclerView;
    public final com.bumptech.glide.load.engine.q_2 imageLoader;
    public final ImageView imageTop;
    public final ImageView imageMiddle;
    public final ImageView imageBottom;

    /**
     * Views are matched by position, not by type, and several parameters are ImageView, so passing
     * two of them in swapped order still compiles but binds the wrong view.
     */
    public HomeBinding(ConstraintLayout rootView,
                       BetterRecyclerView recyclerView,
                       FrameLayout frameContainer,
                       ImageView imageTop,
                       ImageView introNewTextView,
                       ImageView imageMiddle,
                       ImageView imageBottom,
                       ImageView imageTop2,
                       ImageView imageMiddle2,
                       com.bumptech.glide.load.engine.q_2 imageLoader) {
        this.rootLayout = rootView;
        this.frameContainer = frameContainer;
        this.imageTop = imageTop;
        this.imageMiddle = imageMiddle;
        this.imageBottom = imageBottom;
        this.recyclerView = recyclerView;
        this.imageLoader = imageLoader;
    }

}
