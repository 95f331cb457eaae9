/*
 * Holds LiveData for a screen's loading state, info bean, payment status and error message.
 * loadData does nothing, so these values change only when other code posts to them.
 */
package com.example.aiart.ui.chris;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ai.lib.network.server.response_model.ChrisInfoBean;

import viewmodel.BaseViewModel;

public final class ChrisInfoViewModel extends BaseViewModel {
    public final String tag = "logGenerate";
    public MutableLiveData<Boolean> loadingState = new MutableLiveData();

    {
        new MutableLiveData();
    }

    /**
     * Starts true; nothing in this class changes it.
     */
    public boolean firstLoad = true;
    public MutableLiveData<ChrisInfoBean> chrisInfo = new MutableLiveData();
    public MutableLiveData<Boolean> payStatus = new MutableLiveData();
    public MutableLiveData<String> errorMessage = new MutableLiveData();

    @Override
    public void loadData(Bundle args, Bundle savedData) {
    }
}
