/*
 * One activity-result callback shared by three hosts, where type picks both the branch and the
 * concrete activity the host is cast to, so type must match the host passed in. Type 0 refreshes
 * free generation counts on a FeaturePicGenerateActivity. Type 1 handles a Boolean result on a
 * PictureSelectActivity. Every other value resumes a stored secondary style on an
 * ImageGenerationResultActivity. Both ActivityResult branches act only on RESULT_OK with a paid
 * product.
 */
package com.example.aiart.ui.makepicturesmode

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.result.vm.GenerationResultViewModel

class MultiResultCallback(
    val host: BaseActivity<*>,
    val type : Int) :  ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when(type){
            0->{
                val activity = host as FeaturePicGenerateActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (AppGlobal.hasPaidProduct()) {
                        (activity.viewModel as FeaturePicViewModel).queryRemainFreeGenerationTimes()
                    }
                }
            }
            1->{
                val activity = host as PictureSelectActivity
                // This branch expects a Boolean rather than an ActivityResult: true opens the
                // custom album, false calls showPermissionSettings with mediaPermission.
                if(result as Boolean){
                    activity.openCustomAlbum()
                } else {
                    activity.showPermissionSettings(activity.mediaPermission)
                }
            }
            else ->{
                val activity = host as ImageGenerationResultActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (AppGlobal.hasPaidProduct()) {
                        (activity.viewModel as GenerationResultViewModel).secondaryStyleLiveData.value?.let {
                            activity.proceedWithMode(it)
                        }
                    }
                }
            }
        }
    }

}
