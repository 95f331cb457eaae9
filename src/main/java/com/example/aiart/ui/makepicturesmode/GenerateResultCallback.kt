/*
 * Activity-result callback for SimpleGenerateActivity. When the launched screen returns RESULT_OK
 * and AppGlobal.hasPaidProduct() is true, it asks the activity's CreateArtworkFromTextViewModel to
 * query the remaining free generations again. Other result codes do nothing, and the result must
 * be an ActivityResult.
 */
package com.example.aiart.ui.makepicturesmode

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel

// 监听页面返回结果--生成图片页
class GenerateResultCallback(val activity: SimpleGenerateActivity) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (AppGlobal.hasPaidProduct()) {
                (activity.viewModel as CreateArtworkFromTextViewModel).queryRemainFreeGenerationTimes()
            }
        }
    }
}
