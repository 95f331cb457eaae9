/*
 * Wraps one recommended-prompt chip. inflate builds the view from the chip layout, and bind looks
 * up the prompt text view.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of layout_recommend_prompt_item: one recommended prompt chip.
 */
public final class LayoutRecommendPromptItemBinding {
    private final LinearLayout rootView;
    public final TextView tvPrompt;

    private LayoutRecommendPromptItemBinding(View root) {
        rootView = (LinearLayout) root;
        // findViewById returns null when no view has this id, and that null is stored in tvPrompt
        // as is.
        tvPrompt = root.findViewById(ViewIds.tv_prompt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutRecommendPromptItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added afterwards, so the parent still
        // supplies the layout params. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(Layout.layout_recommend_prompt_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutRecommendPromptItemBinding bind(View root) {
        return new LayoutRecommendPromptItemBinding(root);
    }
}
