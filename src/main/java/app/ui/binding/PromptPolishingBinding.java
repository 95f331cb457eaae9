/*
 * Inflates activity_prompt_polishing and caches its views for the polishing screen: the prompt
 * input and its helpers, the progress row, the recommendations list, the empty view and the
 * actions. Some views can be reached through more than one field, so callers using different names
 * touch the same objects. Construction always runs through bind, which both inflate overloads call
 * after creating the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_prompt_polishing: the prompt box with its word counter, the scrolling recommended prompts and the continue button.
 */
public final class PromptPolishingBinding {
    private final LinearLayout rootView;
    public final ImageView icNavBack;
    public final View vBgInputPrompt;
    public final AppCompatEditText etInputPrompt;
    public final TextView inputTextCounts;
    public final ImageView ivClearText;
    public final LinearLayout llPromptProgress;
    public final ProgressBar pbGeneratingProgress;
    public final TextView tvProgress;
    public final TextView tvMaxProgress;
    public final TextView tvRecommended;
    public final RecyclerView rvRecommendedPrompts;
    public final LinearLayout clEmptyView;
    public final TextView tvActionTips;
    public final TextView btnContinue;
    public final TextView tvNext;
    /** root under the name other code reads. */
    public final LinearLayout rootLayout;
    /** etInputPrompt under the name other code reads. */
    public final AppCompatEditText promptEdit;
    /** etInputPrompt under the name other code reads. */
    public final AppCompatEditText inputEdit;
    /** The text laid over the prompt, starting where the typed text ends. */
    public final TextView overlayText;

    /**
     * Looks every id up without a null check, so a view missing from the layout leaves its field
     * null instead of failing here; the LinearLayout cast fails for any other root type.
     */
    private PromptPolishingBinding(View root) {
        rootView = (LinearLayout) root;
        icNavBack = root.findViewById(ViewIds.ic_nav_back);
        vBgInputPrompt = root.findViewById(ViewIds.v_bg_input_prompt);
        etInputPrompt = root.findViewById(ViewIds.etInputPrompt);
        inputTextCounts = root.findViewById(ViewIds.inputTextCounts);
        ivClearText = root.findViewById(ViewIds.iv_clear_text);
        llPromptProgress = root.findViewById(ViewIds.ll_prompt_progress);
        pbGeneratingProgress = root.findViewById(ViewIds.pbGeneratingProgress);
        tvProgress = root.findViewById(ViewIds.tv_progress);
        tvMaxProgress = root.findViewById(ViewIds.tv_max_progress);
        tvRecommended = root.findViewById(ViewIds.tv_recommended);
        rvRecommendedPrompts = root.findViewById(ViewIds.rv_recommended_prompts);
        clEmptyView = root.findViewById(ViewIds.clEmptyView);
        tvActionTips = root.findViewById(ViewIds.tv_action_tips);
        btnContinue = root.findViewById(ViewIds.btn_continue);
        tvNext = root.findViewById(ViewIds.tv_next);
        // The alias fields are set after the lookups they copy, because each reads an already
        // assigned field. rootLayout and getRoot return the same object, and promptEdit, inputEdit
        // and etInputPrompt are one view.
        rootLayout = rootView;
        promptEdit = etInputPrompt;
        inputEdit = etInputPrompt;
        overlayText = root.findViewById(ViewIds.view_overlay);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromptPolishingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching and added only if attachToParent is true, which needs
     * a non-null parent. With the null parent that the one-argument overload passes, the root's
     * layout params are not resolved against any parent.
     */
    public static PromptPolishingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_prompt_polishing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PromptPolishingBinding bind(View root) {
        return new PromptPolishingBinding(root);
    }
}
