package com.example.aiart.ui.inspiration.generate

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal

/**
 * The return from the subscription page opened on the generate tab. When the user came back
 * with a paid product, the generation goes on through the remaining-times check.
 */
class ResultCallbackListener(
    private val fragment: GenerateV2Fragment,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Both checks are needed: a cancelled return, or a return without a paid product, leaves
        // the generation stopped.
        if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) {
            fragment.generator.start()
        }
    }
}
