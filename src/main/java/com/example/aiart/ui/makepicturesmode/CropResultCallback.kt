/*
 * Serves two roles for a host BaseActivity, and each callback casts the host to a different
 * concrete activity, so an instance works only for the callback that matches its host's type. As a
 * crop zoom listener it rescales the gesture crop view around the center of the reported rectangle
 * and logs the values. As an activity-result callback it refreshes the remaining free generation
 * count after a successful return when AppGlobal.hasPaidProduct() is true.
 */
package com.example.aiart.ui.makepicturesmode

import android.app.Activity
import android.graphics.RectF
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.yalantis.ucrop.callback.ImageZoomListener
import logging.LogHelper

class CropResultCallback (
    val host: BaseActivity<*>) :  ImageZoomListener, ActivityResultCallback<Any?> {

    override fun onCropRectUpdated(range: RectF, pictureEnlargement: Float) {
        val activity = host as FaceDetectActivity
        // Example: range (100,200)-(300,600) gives centerX 200 and centerY 400.
        val centerX = range.left + (range.right - range.left) / 2
        val centerY = range.top + (range.bottom - range.top) / 2
        activity.mGestureCropImageView.postScaleSafe(pictureEnlargement, centerX, centerY)
        LogHelper.appendFloatAndLog(StringBuilder().append("pictureEnlargement = ").append(pictureEnlargement).
        append(" centerX = ").append(centerX).append(" centerY = "), centerY, activity.logTag)
    }

    override fun onActivityResult(result: Any?) {
        val activity = host as SimpleGenerateActivity
        val activityResult = result as ActivityResult
        // Results other than RESULT_OK, such as a cancelled screen, leave the count untouched.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (AppGlobal.hasPaidProduct()) {
                (activity.viewModel as CreateArtworkFromTextViewModel).queryRemainFreeGenerationTimes()
            }
        }
    }

}
