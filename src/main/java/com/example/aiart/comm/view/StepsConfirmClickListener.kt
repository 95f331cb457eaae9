/*
 * Confirms the chosen step count from a settings dialog. Counts up to 50 are saved in the
 * ai_art_sp preferences under ca_choose_steps and pushed to vm.pendingCount. Counts over 50 take
 * that same path only when AppGlobal.hasPaidProduct() is true; otherwise they start ArtSubActivity
 * and keep the count in vm.retryCount. Nothing runs, not even the dismiss, while okio.s_2.g.g()
 * returns true.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref
import analytics.EventTracker

class StepsConfirmClickListener(
    private val progressTv: TextView,
    private val stepsSP: Ref.IntRef,
    private val vm: CreateArtworkFromTextViewModel,
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        Log.i("DialogUtils", "progress :" + progressTv.text)
        if (!okio.s_2.g.g()) {
            // For example, 30 is stored directly, while 60 is stored only with a paid product and
            // otherwise starts ArtSubActivity with SUB_FROM_ADVANCED_SETTINGS_STEPS as its source.
            if (stepsSP.element > 50) {
                if (AppGlobal.hasPaidProduct()) {
                    androidx.core.util.i_2.f("setSharedIntPreferences  ", "ca_choose_steps", "  ", stepsSP.element,
                        AILog.tag("SpUtils"))
                    androidx.core.util.h_2.d(AppGlobal.application, "ai_art_sp", 0, "ca_choose_steps", stepsSP.element)
                    vm.pendingCount.setValue(stepsSP.element)
                } else {
                    ArtSubActivity.INTENT_FACTORY.startFrom(
                        context,
                        Constants.SUB_FROM_ADVANCED_SETTINGS_STEPS
                    )
                    // The count is not written to preferences on this path, so ca_choose_steps
                    // keeps its earlier value.
                    vm.retryCount = stepsSP.element
                }
            } else {
                androidx.core.util.i_2.f("setSharedIntPreferences  ", "ca_choose_steps", "  ", stepsSP.element,
                    AILog.tag("SpUtils"))
                androidx.core.util.h_2.d(AppGlobal.application, "ai_art_sp", 0, "ca_choose_steps", stepsSP.element)
                vm.pendingCount.setValue(stepsSP.element)
            }
            // The event is logged with the step count on every path, including the one that starts
            // ArtSubActivity.
            EventTracker.AnalyticsTracker.logEventWithParam("TxtToArtPgChStpsOkClk", Pair("steps", stepsSP.element))
            dialog.dismiss()
        }
    }
}
