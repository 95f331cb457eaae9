/*
 * Handles the two actions on a prompt search result. An item click posts the prompt, then the
 * style code, model type and model name, on the default EventBus as two events; it then hides the
 * keyboard and leaves input mode. A try click builds a ModeItemBean from the result and opens a
 * MakePicturesDialog with it. Each path ends by logging analytics events.
 */
package com.example.aiart.ui.inspiration.generate;

import android.os.Bundle;

import com.ai.lib.network.server.response_model.ModeItemBean;
import com.ai.lib.network.server.response_model.SearchPromptBean;
import com.example.aiart.ui.homepage.MakePicturesDialog;

import analytics.EventTracker;

import events.EventBus;

public final class SearchPromptResultListener implements SearchPromptResultV2Adapter.PromptResultListener {
    public final GenerateV2Fragment fragment;

    public SearchPromptResultListener(GenerateV2Fragment generateV2Fragment) {
        this.fragment = generateV2Fragment;
    }

    @Override
    public void onItemClick(SearchPromptBean searchPromptBean) {
        EventBus bus = EventBus.getDefault();
        String prompt = searchPromptBean.getPrompt();
        // The prompt is posted as it is, even if null; onTryClick, by contrast, replaces a null
        // prompt before using it.
        bus.post(new MathResultEvent(prompt, true, "MathedRslt"));
        EventBus bus2 = EventBus.getDefault();
        String styleCode = searchPromptBean.getStyleCode();
        Integer modelType = searchPromptBean.getModelType();
        String modelName = searchPromptBean.getModelName();
        bus2.post(new ModeSelectedEvent(styleCode, modelType, modelName, false, null, 16));
        this.fragment.hideKeyboard();
        this.fragment.exitInputMode();
        EventTracker.INSTANCE.logEvent("MatchedRsltsTryClk");
    }

    @Override
    public void onTryClick(SearchPromptBean searchPromptBean) {
        this.fragment.hideKeyboard();
        Integer modelType = searchPromptBean.getModelType();
        // A missing model type defaults to 1; the -2 id marks a prompt match. The rest are the
        // bean's defaults (faceCheck -1: no face check decided).
        ModeItemBean modeItemBean = new ModeItemBean(-2, modelType != null ? modelType.intValue() : 1,
                searchPromptBean.getStyleCode(), searchPromptBean.getImgUrl(), null, null, null,
                searchPromptBean.getModelName(), null, null, null, null, 0, null, 0, null, 0, 0, null, -1, null);
        String prompt = searchPromptBean.getPrompt();
        // A null prompt becomes an empty hint, so "hintText" is never null in the bundle.
        String hintText = prompt == null ? "" : prompt;
        MakePicturesDialog dialog = new MakePicturesDialog();
        Bundle bundle = new Bundle();
        // The ModeItemBean is stored under the "imageUrl" key, alongside the hint and the fixed
        // bottom text.
        bundle.putParcelable("imageUrl", modeItemBean);
        bundle.putString("hintText", hintText);
        bundle.putString("bottomText", "Try This Prompt");
        bundle.putString("from", "from_prompt_match_search");
        dialog.setArguments(bundle);
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // detached fragment stops here and neither event is logged.
        dialog.i(this.fragment.requireActivity().getSupportFragmentManager(), null);
        EventTracker.INSTANCE.logEvent("MatchedRsltPicPgShw");
        EventTracker.INSTANCE.logEvent("MatchedRsltsPicClk");
    }
}
