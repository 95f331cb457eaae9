/*
 * Gives the generate tab its own field names for the prompt panel's views. bind first binds the
 * whole panel through PromptPanelBinding, then looks up the history icon and the image background
 * itself, since the panel binding does not keep those two. Every field points at the same view
 * object as the panel field it was copied from, so a change made through either name shows on the
 * same view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.binding.PromptPanelBinding;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * The prompt panel (partial_generate_page_top_view_part) under the names the generate tab uses; the
 * lookups are PromptPanelBinding's, plus the two views that binding does not keep.
 */
public final class TopPromptContainerBinding {
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatEditText etInputPrompt;
    @NonNull
    public final TextView egHintText;
    @NonNull
    public final TextView countOfPromptText;
    @NonNull
    public final TextView doneText;
    @NonNull
    public final LinearLayout clearPromptLayout;
    @NonNull
    public final FrameLayout historyLayout;
    @NonNull
    public final ImageView historyIcon;
    @NonNull
    public final ImageView historyRedPoint;
    @NonNull
    public final ImageView imageBackground;
    @NonNull
    public final LinearLayout promptGuideLayout;
    /** The whole prompt panel these views come from. */
    @NonNull
    public final PromptPanelBinding panel;

    private TopPromptContainerBinding(@NonNull View root, @NonNull PromptPanelBinding panel, @NonNull ImageView historyIcon,
            @NonNull ImageView imageBackground) {
        this.root = root;
        // Aliases, not copies: tvTitle and panel.titleText are one view.
        this.tvTitle = panel.titleText;
        this.etInputPrompt = panel.promptInput;
        this.egHintText = panel.egHintText;
        this.countOfPromptText = panel.countOfPromptText;
        this.doneText = panel.doneText;
        this.clearPromptLayout = panel.clearPromptLayout;
        this.historyLayout = panel.historyLayout;
        this.historyIcon = historyIcon;
        this.historyRedPoint = panel.historyRedPoint;
        this.imageBackground = imageBackground;
        this.promptGuideLayout = panel.promptGuideLayout;
        this.panel = panel;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TopPromptContainerBinding bind(@NonNull View root) {
        PromptPanelBinding panel = PromptPanelBinding.bind(root);
        // ViewBindings.findChildViewById searches root's child views and returns null when the id
        // is absent.
        return new TopPromptContainerBinding(root, panel, (ImageView) ViewBindings.findChildViewById(root, ViewIds.iv_history),
                (ImageView) ViewBindings.findChildViewById(root, ViewIds.flrImageBgView));
    }
}
