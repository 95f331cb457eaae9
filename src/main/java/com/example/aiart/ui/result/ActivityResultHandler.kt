/*
 * Both callbacks cast one shared target: it must be an ImageGenerationResultActivity for activity
 * results and an EventListener for OkHttp calls, and every call gets that same listener.
 */
package com.example.aiart.ui.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal
import okhttp3.Call
import okhttp3.EventListener

class ActivityResultHandler(val target: Any) : ActivityResultCallback<ActivityResult>,
    EventListener.Factory {
    override fun onActivityResult(result: ActivityResult) {
        val activity = (target as ImageGenerationResultActivity)
        // Regenerates only if the launched screen returned RESULT_OK and a paid product is now
        // held.
        if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) {
            activity.startTxtRegenerate()
        }
    }
    override fun create(call: Call): EventListener {
        return target as EventListener
    }
}
