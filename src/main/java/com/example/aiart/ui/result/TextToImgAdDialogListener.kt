/*
 * Handles the text-to-image ad dialog: a finished ad restarts text regeneration, and subscribing
 * opens ArtSubActivity through mediaLauncher rather than resultLauncher.
 */
package com.example.aiart.ui.result

import com.ai.lib.model.Constants
import com.example.aiart.ui.sub.activity.ArtSubActivity
import app.click.AdDialogCallback

// 文生图广告弹框监听
class TextToImgAdDialogListener(private val activity: ImageGenerationResultActivity) : AdDialogCallback {
    /**
     * The ad id is not used, so every finished ad triggers regeneration.
     */
    override fun onAdFinished(id: Int) {
        activity.startTxtRegenerate()
    }

    override fun onGoSubscribe() {
        val intent = ArtSubActivity.createIntent(
            activity = activity,
            fromTag = Constants.SUB_FROM_RESULT,
            isFree = true
        )
        activity.mediaLauncher.launch(intent)
    }

}
