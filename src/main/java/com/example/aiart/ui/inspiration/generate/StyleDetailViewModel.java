/*
 * View model that builds a logger tagged "StyleDetailVm" and exposes the style detail list as
 * LiveData; it declares nothing beyond its constructor.
 */
package com.example.aiart.ui.inspiration.generate;

import androidx.lifecycle.MutableLiveData;

import com.ai.lib.network.server.response_model.StyleDetailItemBean;
import com.example.loglib.AILog;
import com.example.loglib.Logger;

import java.util.List;

import base.BaseViewModel;

public final class StyleDetailViewModel extends BaseViewModel {
    public final Logger logger;
    public MutableLiveData<List<StyleDetailItemBean>> styleDetails;

    public StyleDetailViewModel() {
        Logger logger = AILog.tag("StyleDetailVm").build();
        this.logger = logger;
        // Starts with no value, so observers get nothing until a list is set.
        this.styleDetails = new MutableLiveData<>();
    }
}
