/*
 * Wraps the spacer view that ends a pass of recommended prompts. It has no child views, so bind
 * only casts the root.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.example.aiart.Layout;

/**
 * View binding of layout_recommend_prompt_spacer: the gap that ends each pass of the recommended prompts.
 */
public final class LayoutRecommendPromptSpacerBinding {
    private final FrameLayout rootView;

    private LayoutRecommendPromptSpacerBinding(View root) {
        // Throws ClassCastException unless the root view is a FrameLayout.
        rootView = (FrameLayout) root;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutRecommendPromptSpacerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same inflate-then-add pattern as the prompt chip: the parent supplies layout params even
        // when not attached, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(Layout.layout_recommend_prompt_spacer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutRecommendPromptSpacerBinding bind(View root) {
        return new LayoutRecommendPromptSpacerBinding(root);
    }
}
