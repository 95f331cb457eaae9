/*
 * Binds an already inflated activity_first_guide root and checks every required view before
 * building the object. bind looks up the five views in a fixed order and stops at the first one
 * missing. Only then does it call the private constructor, so every field of a returned binding is
 * non-null. There is no inflate method; callers supply the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_first_guide: the gallery, and the terms and continue button in the bottom container.
 */
public final class FirstGuideBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView rvGuideGallery;
    public final LinearLayout container;
    public final TextView tvTerms;
    public final TextView tvContinue;

    private FirstGuideBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, RecyclerView rvGuideGallery, LinearLayout container, TextView tvTerms, TextView tvContinue) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.rvGuideGallery = rvGuideGallery;
        this.container = container;
        this.tvTerms = tvTerms;
        this.tvContinue = tvContinue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FirstGuideBinding bind(View root) {
        // id is reassigned before each lookup so the failure message names the resource that was
        // not found. getResourceName turns the int back into its package:type/name form.
        int id = 0;
        id = ViewIds.rootLayout;
        ConstraintLayout rootLayout = root.findViewById(id);
        // Throwing here instead of storing null makes a layout that lacks a view fail when the
        // screen is bound, rather than later at first use.
        if (rootLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.rv_guide_gallery;
        RecyclerView rvGuideGallery = root.findViewById(id);
        if (rvGuideGallery == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.container;
        LinearLayout container = root.findViewById(id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_terms;
        TextView tvTerms = root.findViewById(id);
        if (tvTerms == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_continue;
        TextView tvContinue = root.findViewById(id);
        if (tvContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The root cast throws ClassCastException unless the top view is a ConstraintLayout.
        // rootLayout comes from its own lookup, which also checks the root itself, so it may be
        // the root or a child with that id.
        return new FirstGuideBinding((ConstraintLayout) root, rootLayout, rvGuideGallery, container, tvTerms, tvContinue);
    }
}
