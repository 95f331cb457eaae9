/*
 * Listens to the Glide load of the sale image. When the image is ready, it builds the sale
 * subscription fragment from the view model's current SaleInfoBean and the two prices. It then
 * shows that fragment as a dialog or calls showFloatingSub, starts a MainCountDownTimer for the
 * sale's limit, and records the end time and the serialised sale info in the ai_art_sp
 * preferences. On both success and failure it clears isLoadingSaleImage and returns false.
 */
package com.example.aiart;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.m_2;

import com.ai.lib.network.server.response_model.SaleInfoBean;
import com.ai.lib.utils.AppGlobal;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.example.aiart.ui.home.vm.MainViewModel;
import com.example.aiart.ui.sub.SubSaleFragment;

import com.bumptech.glide.request.target.Target;

public final class SaleDialogListener implements RequestListener<Drawable> {
    public final MainActivity activity;
    public final String realPrice;
    public final String showPrice;

    public SaleDialogListener(MainActivity activity, String realPrice, String showPrice) {
        this.activity = activity;
        this.realPrice = realPrice;
        this.showPrice = showPrice;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The loading flag is cleared on failure too; returning false leaves the failure to
        // Glide's default handling.
        this.activity.isLoadingSaleImage = false;
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        MainActivity mainActivity = this.activity;
        String realPrice = this.realPrice;
        String showPrice = this.showPrice;
        // Reads the sale info when the image becomes ready. If it is null, nothing is shown,
        // started or stored, but the loading flag is still cleared below.
        SaleInfoBean value = ((MainViewModel) mainActivity.getViewModel()).getSaleInfoLiveData().getValue();
        if (value != null) {
            mainActivity.setSubSaleFragment(SubSaleFragment.Companion.newInstance(value, realPrice, showPrice, false));
            // The stored flag defaults to true, so with no saved value the dialog is shown; a
            // stored false leads to showFloatingSub instead.
            if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                    .getBoolean("subSaleDialogShow", true)) {
                DialogFragment dialog = mainActivity.getSubSaleFragment();
                if (dialog != null) {
                    dialog.show(mainActivity.getSupportFragmentManager(), null);
                }
            } else {
                mainActivity.showFloatingSub();
            }
            androidx.concurrent.futures.b_2.d(AppGlobal.application, "ai_art_sp", 0, "subSaleDialogShow", false);
            long limitSeconds = value.getLimitSeconds();
            // limitSeconds is in seconds and the timer works in milliseconds, so 3600 becomes
            // 3,600,000 ms.
            mainActivity.setCountDownTimer(new MainCountDownTimer(mainActivity, limitSeconds * 1000));
            mainActivity.getCountDownTimer().start();
            // End time is kept in seconds on the same clock as currentTimeSeconds. With a current
            // time of 1000 and a limit of 3600, subSaleEndTime becomes 4600.
            long currentTimeSeconds = mainActivity.currentTimeSeconds() + limitSeconds;
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                    .putLong("subSaleEndTime", currentTimeSeconds).apply();
            // A serialisation failure is swallowed, so the price steps below still run and the
            // cached sale info stays as it was.
            try {
                String json = new com.google.gson.GsonBuilder().create().toJson(value);
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
                        .putString("cacheSaleInfo", json).apply();
            } catch (Exception ignored) {
            }
            m_2.d(AppGlobal.application, "ai_art_sp", 0, "realPrice", realPrice);
            m_2.d(AppGlobal.application, "ai_art_sp", 0, "showPrice", showPrice);
        }
        // Reached in both the null and non-null cases; returning false lets Glide place the
        // drawable into its target as usual.
        this.activity.isLoadingSaleImage = false;
        return false;
    }
}
