/*
 * Handles the face-photo result for ChristmasIntroActivity and passes the returned path straight
 * to processImage, without the compression the camera path gets. It also serves as a task
 * continuation that hands its context and the task to Utils.a. The context type must match the
 * role in use.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.crashlytics.internal.common.Utils

/**
 * 处理 [ChristmasIntroActivity] 中人脸照片选择的返回结果(结果码 1215)，
 * 也作为 Task 后续处理使用。
 */
class ChristmasFaceResultHandler(
    private val context: Any,
) : ActivityResultCallback<ActivityResult>, l9.b_2<Any?, Any?> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = context as ChristmasIntroActivity
        if (result.resultCode != 1215) return

        val imagePath = result.data?.getStringExtra("path") ?: ""
        Log.d(activity.tag, "get face picture, imagePath=$imagePath")
        // Any code other than 1215 returns before logging. A 1215 result with an empty path still
        // logs the event.
        if (!TextUtils.isEmpty(imagePath)) {
            activity.processImage(imagePath)
        }

        EventTracker.logEvent("AIProfieUsrChoosedPic")
    }

    override fun then(task: l9.h_2<Any?>): Any? {
        return Utils.a(context as l9.i_2<Any?>, task)
    }
}
