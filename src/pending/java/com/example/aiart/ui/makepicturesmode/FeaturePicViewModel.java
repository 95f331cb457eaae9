/*
 * Extends CreateArtworkFromTextViewModel with a single public, mutable LiveData field that holds a
 * FeaturesBean and starts with no value set.
 */
package com.example.aiart.ui.makepicturesmode;

import androidx.lifecycle.MutableLiveData;

import com.ai.lib.network.server.response_model.FeaturesBean;
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel;

public final class FeaturePicViewModel extends CreateArtworkFromTextViewModel {
    public MutableLiveData<FeaturesBean> featuresLiveData = new MutableLiveData<>();
}
