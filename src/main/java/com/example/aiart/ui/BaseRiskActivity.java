/*
 * Base activity that, on each start, shows a risk dialog for a pending static request and records
 * that request's log id in shared preferences. pendingRiskInfo is shared by all subclasses, and
 * checkRisk consumes it. The dialog therefore appears once, on the first screen that runs
 * checkRisk after the request is set.
 */
package com.example.aiart.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ai.lib.base.BaseActivity;
import com.ai.lib.utils.AppGlobal;
import com.example.aiart.ui.dialog.RiskDialogFragment;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;

import viewmodel.BaseViewModel;

public abstract class BaseRiskActivity<T extends BaseViewModel> extends BaseActivity<T> {
    /**
     * Static, so it outlives any single screen; checkRisk reads it and then clears it.
     */
    public static RiskPaddingTask pendingRiskInfo;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a request set while another screen was in front shows when this
        // one returns.
        checkRisk();
    }

    /** Shows the pending risk dialog, if any; screens also call it once their views are set up. */
    public void checkRisk() {
        if (pendingRiskInfo == null) return;
        RiskPaddingTask info = pendingRiskInfo;
        String category = info.getCategory();
        String prompt = info.getPrompt();
        RiskDialogFragment dialog = new RiskDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putString("prompt", prompt);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), null);

        String logId = info.getLogId();
        // A null or blank log id still shows the dialog but adds nothing to the stored history.
        if (logId != null && !StringsKt.isBlank(logId)) {
            SharedPreferences riskPrefs = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE);
            Set<String> storedSet = riskPrefs.getStringSet("addDiskDialogHistory", null);
            // the set returned by SharedPreferences must not be modified, so work on a copy
            Set<String> riskSet = storedSet == null ? new LinkedHashSet<>() : new LinkedHashSet<>(storedSet);
            riskSet.add(logId);
            // apply writes asynchronously; adding a log id that is already stored leaves the set
            // unchanged.
            riskPrefs.edit().putStringSet("addDiskDialogHistory", riskSet).apply();
        }

        // Cleared last so the same request does not show again on the next onStart.
        pendingRiskInfo = null;
    }
}
