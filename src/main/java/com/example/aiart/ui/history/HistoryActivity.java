/*
 * Shows the history gallery by placing a GalleryFragment over the whole content area; the static
 * start method launches this activity from any context.
 */
package com.example.aiart.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.aiart.ui.BaseRiskActivity;

import p2.BaseViewModel;

public final class HistoryActivity extends BaseRiskActivity<BaseViewModel> {
    public static final void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GalleryFragment galleryFragment = new GalleryFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag check stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the tagged one.
        if (supportFragmentManager.findFragmentByTag("gallery") == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(android.R.id.content, galleryFragment, "gallery");
            transaction.commit();
        }
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }
}
