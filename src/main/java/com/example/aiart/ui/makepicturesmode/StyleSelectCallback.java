/*
 * Forwards style selection events to FeaturePicGenerateActivity. When a style is picked or
 * cleared, it recomputes the generate button state from the activity's canGenerate check and
 * updates the tips in the prompt view. It also supplies the analytics event names, and the select
 * and style-track events share one name.
 */
package com.example.aiart.ui.makepicturesmode;

import com.ai.lib.network.server.response_model.StyleBean;
import com.example.aiart.ui.lifeview.PromptInputView;

public final class StyleSelectCallback implements StyleSelectListener {
    public final FeaturePicGenerateActivity activity;

    public StyleSelectCallback(FeaturePicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleSelected(StyleBean styleBean) {
        // The button state is refreshed first, so it is updated even when the activity returns no
        // prompt view.
        activity.updateGenerateButton(activity.canGenerate());
        final PromptInputView promptInputView = activity.getPromptInputView();
        if (promptInputView != null) {
            // Shows the chosen style's generate tips. This step is skipped when getPromptInputView
            // returns null.
            promptInputView.showPrompt(styleBean.getGenerateTips());
        }
    }

    @Override
    public void onStyleCleared() {
        activity.updateGenerateButton(activity.canGenerate());
        final PromptInputView promptInputView = activity.getPromptInputView();
        if (promptInputView != null) {
            promptInputView.showPrompt(null);
        }
    }

    @Override
    public String getSelectEventName() {
        return "DiygirlfriendStyleSelect";
    }

    @Override
    public String getSeeAllEventName() {
        return "DiygirlfriendStyleSeeAll";
    }

    @Override
    public String getStyleTrackEventName() {
        return "DiygirlfriendStyleSelect";
    }
}
