/*
 * Starts ArtSubActivity from the dialog source and logs the click.
 */
package com.example.aiart.ui.result.dialog

import android.view.View
import com.ai.lib.model.Constants
import com.example.aiart.ui.sub.activity.ArtSubActivity
import analytics.EventTracker

class SaveNotifySaveClickListener : View.OnClickListener {
    companion object {
        @JvmField
        val instance = SaveNotifySaveClickListener()
    }

    /**
     * The clicked view's context starts the activity, so no dialog reference is needed.
     */
    override fun onClick(v: View) {
        ArtSubActivity.startFrom(v.context, Constants.SUB_FROM_DIALOG)
        EventTracker.instance.logEvent("SaveNotifyPopWndwSaveBtnClk")
    }
}
