/*
 * One click listener serves two screens and picks its action by kind. Kind 0 dismisses an
 * AnnounceDialog and exits the process with status -1 when the AnnounceBean's closeBtnAction is
 * "closeApp". Any other kind passes data to FeaturePicGenerateActivity.onFeatureDeleted.
 * ownerViewHolder and data must match the kind, or the casts throw.
 */
package com.example.aiart.ui

import android.view.View
import com.ai.lib.network.server.response_model.AnnounceBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import kotlin.system.exitProcess

class ButtonClickListener(val ownerViewHolder: Any, val data: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (ownerViewHolder as AnnounceDialog).dismiss()
                // The announcement may ask to close the whole app
                if ((data as AnnounceBean?)?.closeBtnAction == "closeApp") {
                    exitProcess(-1)
                }
            }
            else -> (ownerViewHolder as FeaturePicGenerateActivity).onFeatureDeleted(data as FeatureClassItemBean)
        }
    }
}
