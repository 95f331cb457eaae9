/*
 * Handles the album-picker result for ChristmasIntroActivity by creating an image file and passing
 * it, with the picked path, to the view model. Separately, it acts as a completion callback that
 * cancels a ScheduledFuture held as its context. Which role works depends on the context type, and
 * calling the other role throws ClassCastException.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * 处理 [ChristmasIntroActivity] 中自定义相册选图的返回结果(结果码 1212)，
 * 也用于在任务完成时取消超时任务。
 */
class ChristmasCustomAlbumHandler(
    private val context: Any,
) : ActivityResultCallback<ActivityResult>, l9.d_2<Any?> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = context as ChristmasIntroActivity

        if (result.resultCode != 1212) return

        val imagePath = result.data?.getStringExtra("path") ?: ""
        Log.d(activity.tag, "get custom album picture, imagePath=$imagePath")

        // An empty path skips parsing, but the choice event below is still logged. An IOException
        // from createImageFile leaves photoFile null, so parseCustomAlbumPageImage is not called
        // either.
        if (!TextUtils.isEmpty(imagePath)) {
            var photoFile: File? = null
            try {
                Log.d(activity.tag, "createCustomImageFile after custom album")
                photoFile = activity.createImageFile()
            } catch (e: IOException) {
                photoFile = null
            }

            Log.d(activity.tag, "parseCustomAlbumImage after custom album, needCheckFace= true")

            photoFile?.let { file ->
                activity.mViewModel.parseCustomAlbumPageImage(imagePath, file)
            }
        }

        EventTracker.logEvent("AIProfieUsrChoosedPic")
    }

    /**
     * cancel(false) does not interrupt a task that is already running; it only stops a scheduled
     * one that has not started.
     */
    override fun c(task: l9.h_2<Any?>) {
        (context as ScheduledFuture<*>).cancel(false)
    }
}
