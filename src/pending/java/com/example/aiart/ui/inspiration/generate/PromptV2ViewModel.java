/*
 * View model for prompts: it holds LiveData for recommended and searched prompts, each created
 * with no value. Its loadData starts one request through BaseVMRequestKt, using handler objects
 * built around this view model.
 */
package com.example.aiart.ui.inspiration.generate;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ai.lib.network.server.api.BaseVMRequestKt;
import com.ai.lib.network.server.response_model.RecommendPromptBean;
import com.ai.lib.network.server.response_model.SearchPromptBean;
import com.example.loglib.AILog;
import com.example.loglib.Logger;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;

public final class PromptV2ViewModel extends BaseViewModel {
    public final Logger logger;
    /**
     * Not final, unlike searchPrompts; both start with no value.
     */
    public MutableLiveData<List<RecommendPromptBean>> recommendPrompts;
    public List<RecommendPromptBean> recommendList;
    public final MutableLiveData<List<SearchPromptBean>> searchPrompts;
    public List<SearchPromptBean> searchList;

    public PromptV2ViewModel() {
        Logger logger = AILog.tag("PromptV2Vm").build();
        this.logger = logger;
        this.recommendPrompts = new MutableLiveData<>();
        new ArrayList<>();
        this.searchPrompts = new MutableLiveData<>();
        new ArrayList<>();
    }

    @Override // base.BaseViewModel
    public void loadData(Bundle bundle, Bundle bundle2) {
        // Both bundles are ignored, so every call issues the same request; two of the three
        // handler objects receive this view model.
        BaseVMRequestKt.request$default(this, new PromptV2Vm$loadRecommendData$1(null), new PromptV2Vm$loadRecommendData$2(this), new PromptV2Vm$loadRecommendData$3(this), false, null, false, 16);
    }
}
