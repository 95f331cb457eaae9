/*
 * Raises the requested image count by one per click and pushes the new count to the activity. The
 * count lives in a shared IntRef, so it persists between clicks.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.view.View
import com.ai.lib.utils.AppGlobal
import kotlin.jvm.internal.Ref

public class GenerateMoreClickListener(
    private val activity: CreateArtworkFromTextActivity,
    private val chooseImages: Ref.IntRef,
) : View.OnClickListener{
    override fun onClick(view: View?) {
        val host = activity
        val chosen = chooseImages
        CreateArtworkFromTextActivity.run {
            if (!okio.s_2.g.g()) {
                host.binding!!.etPrompt.clearFocus()
                EventTracker.logEvent("TxtToArtPgGenMoreClk")
                // Unpaid users are capped below gridSpanCount. For example, with gridSpanCount 4,
                // a count of 2 passes (3 < 4) and becomes 3, but a further click gives 4 < 4,
                // which fails and changes nothing.
                if (AppGlobal.hasPaidProduct() || chosen.element + 1 < host.gridSpanCount) {
                    if (chosen.element < host.maxImageCount) {
                        chosen.element += 1
                    }
                    host.setImageCount(chosen.element)
                }
            }

        }
    }

}
