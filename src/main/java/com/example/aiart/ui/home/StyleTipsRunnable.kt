/*
 * Shows the given style's tip in a popup next to the adapter's currently selected item, keeps the
 * popup on the activity and schedules its dismissal. Nothing happens if there is no adapter or no
 * selected view.
 */
package com.example.aiart.ui.home

import android.view.View
import com.ai.lib.network.server.response_model.StylePrompt
import com.example.aiart.comm.view.PopupHelper

class StyleTipsRunnable(
    private val activity: CreateArtworkFromTextActivity,
    private val artStyle: StylePrompt
) : Runnable {
    override fun run() {
        val host = activity
        val style = artStyle
        CreateArtworkFromTextActivity.run {
            val adapter = host.styleAdapter
            if(adapter != null){
                val anchor: View? = adapter.selectedView
                if (anchor != null) {
                    host.popupWindow =
                        PopupHelper.showTips(anchor, host, style.tips)
                    host.scheduleTipDismiss()
                }
            }
        }
    }
}
