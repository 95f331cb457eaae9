/*
 * Handles the result screen's ad dialog. When the ad finishes, it continues with the secondary
 * style held in the activity's view model. The subscribe choice opens ArtSubActivity with isFree
 * set and the result-screen source, launched through resultLauncher.
 */
package com.example.aiart.ui.result

import com.ai.lib.model.Constants
import com.example.aiart.ui.sub.activity.ArtSubActivity
import app.click.AdDialogCallback

// 广告弹框监听
class ResultAdDialogListener(private val activity: ImageGenerationResultActivity) :
    AdDialogCallback {
    /**
     * The ad id is ignored, and if no secondary style has been loaded nothing happens.
     */
    override fun onAdFinished(id: Int) {
        val viewModel = activity.viewModel
        val secondaryStyleBean = viewModel.secondaryStyleLiveData.value

        if (secondaryStyleBean != null) {
            activity.proceedWithMode(secondaryStyleBean)
        }
    }

    override fun onGoSubscribe() {
        val intent = ArtSubActivity.createIntent(
            activity = activity,
            fromTag = Constants.SUB_FROM_RESULT,
            isFree = true
        )
        activity.resultLauncher.launch(intent)
    }
}
