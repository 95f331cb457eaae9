/*
 * Holds one untyped target and casts it to the type each callback expects, so one instance can
 * serve only one role. It acts as a camera result handler for ChristmasIntroActivity, an insets
 * listener for GetInspirationActivity, or a task continuation over a CountDownLatch. Calling a
 * callback whose role does not match the target's type throws ClassCastException at the cast.
 */
package com.example.aiart.ui.chris

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.inspiration.GetInspirationActivity
import com.example.aiart.ui.inspiration.generate.ImageCompressor
import com.google.firebase.crashlytics.internal.common.Utils
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * 共用回调：根据所持对象 [target] 的类型，分别作为 Activity 结果回调、
 * WindowInsets 监听器和 Task 后续处理使用。
 */
class ChrisCallbackHandler(
    private val target: Any,
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener, l9.b_2<Any?, Any?> {

    /** 自定义相机返回：先压缩图片，再交给 [ChristmasIntroActivity] 处理 */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ChristmasIntroActivity
        // Any other result code leaves the callback with nothing done. The path is read from the
        // "path" extra, which ChrisClickListener branch 0 sets together with code 1216.
        if (result.resultCode == 1216) {
            val imagePath = result.data?.getStringExtra("path") ?: ""
            Log.d(activity.tag, "get getCustomCameraResult, imagePath=$imagePath")
            if (!TextUtils.isEmpty(imagePath)) {
                // The timestamp in the name gives each compression its own cache file, so repeated
                // captures do not overwrite each other. processImage is called only after
                // compressImage returns, and it gets the compressed path rather than the original.
                val compressImagePath = activity.baseContext.cacheDir.toString() +
                        File.separator + "compress_" +
                        System.currentTimeMillis() + ".jpg"
                Log.d(activity.tag, "压缩图片 start, originPath=$imagePath, \n imagePath =$compressImagePath ")
                ImageCompressor.compressImage(imagePath, compressImagePath)
                Log.d(activity.tag, "压缩图片 End. compress file length = ${File(compressImagePath).length()} bytes")
                activity.processImage(compressImagePath)
            }
        }
    }

    /** 标题栏顶部外边距 = 刘海区域值 + 系统栏(类型 7)顶部高度 */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as GetInspirationActivity
        val params = ViewUtils.getMarginLayoutParams(activity.binding.tvTitle)
        if (params != null) {
            val cutout = insets.displayCutout
            // A missing display cutout counts as zero. For example, with no cutout and a top inset
            // of 63 the margin is 63, and a cutout top of 80 makes it 143. The insets are returned
            // unchanged, so later listeners and child views still receive them.
            params.topMargin = (cutout?.safeInsetTop ?: 0) + insets.getInsets(7).top
        }
        return insets
    }

    override fun then(task: l9.h_2<Any?>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }
}
