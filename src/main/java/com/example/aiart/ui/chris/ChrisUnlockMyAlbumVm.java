/*
 * Holds LiveData for loading, the once-pay product, the unlocked state, the purchase state and the
 * album image paths. It also keeps the chosen product index and a plain product reference.
 * loadData does nothing, so the values change only when other code sets them.
 */
package com.example.aiart.ui.chris;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ai.lib.model.ChrisOncePayProductBean;
import com.ai.lib.model.Constants;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseViewModel;

public final class ChrisUnlockMyAlbumVm extends BaseViewModel {
    public final String tag = "ChrisUnlockMyAlbumVm";

    {
        Constants.Companion companion = Constants.Companion;
        companion.getSUB_PAGE_NAME_AVATARS();
        companion.getBUS_TYPE_AVATARS();
    }

    /**
     * Defaults to 0, the first product.
     */
    public int productIndex;
    public MutableLiveData<Boolean> loading = new MutableLiveData();
    public MutableLiveData<ChrisOncePayProductBean> oncePayProductData = new MutableLiveData();
    public MutableLiveData<Boolean> unlockedState = new MutableLiveData();
    public MutableLiveData<Boolean> purchaseState = new MutableLiveData();
    public ChrisOncePayProductBean oncePayProduct;
    public final MutableLiveData<List<String>> albumImages;
    public final List<String> albumImageList;

    {
        // Final fields must be assigned by the end of construction; this initializer runs after
        // the fields declared above it.
        MutableLiveData mutableLiveData = new MutableLiveData();
        albumImages = mutableLiveData;
        albumImageList = new ArrayList();
    }

    @Override
    public void loadData(Bundle args, Bundle savedData) {
    }
}
