/*
 * Kind 2 refreshes the remaining free generation count on a SimpleGenerateStyle1Activity. Kind 3
 * resumes an ImageGenerationResultActivity with its stored secondary style. Any other kind opens
 * VideoTrimActivity for an album video no longer than 20 minutes. Kinds 2 and 3 act only on
 * RESULT_OK when AppGlobal.hasPaidProduct() is true. The insets handler sets the title margin of a
 * GetInspirationFragment, and onSuccess casts target to FirebaseMessaging.
 */
package com.example.aiart

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.GetInspirationFragment
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.aiart.ui.video.VideoSelectActivity
import com.example.aiart.ui.video.VideoTrimActivity
import com.example.loglib.AILog
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

// Activity-result, window-insets and success callbacks for several screens; `kind` selects the handler.
class CallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult>,
    OnApplyWindowInsetsListener,
    OnSuccessListener<Any> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> {
                val d = target as SimpleGenerateStyle1Activity
                if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) {
                    (d.viewModel as CreateArtworkFromTextViewModel).queryRemainFreeGenerationTimes()
                }
            }
            3 -> {
                val d = target as ImageGenerationResultActivity
                if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) {
                    // A null secondary style leaves the screen as it is; proceedWithMode runs only
                    // with a value.
                    val mode = (d.viewModel as GenerationResultViewModel).secondaryStyleLiveData.value
                    if (mode != null) {
                        d.proceedWithMode(mode)
                    }
                }
            }
            else -> {
                val d = target as VideoSelectActivity
                val intent = result.data
                // A result without data, such as a cancelled pick, returns here before any query.
                val uriResult = intent?.data ?: return
                AILog.tag("VideoSelectActivityTag").i("video url : $uriResult from album")
                // Querying with a null projection returns all columns, so both the duration column
                // and the path column can be looked up.
                var cursor: Cursor? = d.contentResolver.query(uriResult, null, null, null, null)
                if (cursor != null) {
                    try {
                    if (cursor.moveToFirst()) {
                        // 相册视频时长 album video duration
                        val durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
                        // A missing duration column counts as 0, which always passes the length
                        // check below.
                        val duration = if (durationIndex < 0) 0 else cursor.getInt(durationIndex)
                        // 视频路径
                        val videoPath = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                        )
                        // The limit is 1,200,000 ms: a clip of 20:00.001 is rejected, while one of
                        // exactly 20:00 passes.
                        if (duration > 20 * 60 * 1000) {
                            // 提示视频时长超过20分钟 / video too long (>20min)
                            ToastUtils.showChatBotRes(R.string.video_dur_error)
                        } else {
                            val modeItem = d.modeItem
                            // Without a mode item the trim screen is not opened, yet the duration
                            // is still logged.
                            if (modeItem != null) {
                                val newIntent = Intent(d, VideoTrimActivity::class.java)
                                newIntent.putExtra("videoPath", videoPath)
                                newIntent.putExtra("data", modeItem)
                                d.startActivity(newIntent)
                            }
                        }
                        AILog.tag("VideoSelectActivityTag").i("album video duration : $duration $videoPath")
                    }
                    } catch (e: IllegalArgumentException) {
                        // A provider without a file-path column is logged and the pick is dropped.
                        AILog.tag("VideoSelectActivityTag").i("album video path unavailable : ${e.message}")
                    } finally {
                        // The cursor is closed on every path, including a failed column read.
                        cursor.close()
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val d = target as GetInspirationFragment
        val params = ViewUtils.marginLayoutParams(d.binding.tvTitle)
        if (params != null) {
            // Unlike the CameraResultCallback handler, no extra dp offset is added; a 48 px cutout
            // and a 72 px bar inset give a 120 px top margin.
            params.topMargin = (insets.getDisplayCutout()?.getSafeInsetTop()
                ?: 0) + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        }
        return insets
    }

    override fun onSuccess(o: Any) {
        val task = target as FirebaseMessaging
        // Both checks must pass; o is cast to bc.f0_2, so a success value of any other non-null
        // type throws ClassCastException.
        if (task.g.b() && (o as bc.f0_2).h.a() != null) {
            // The flag is read while holding o's monitor, and o.g(0L) runs only when that read
            // gives false.
            val isDone = synchronized(o) { o.g }
            if (!isDone) {
                o.g(0L)
            }
        }
    }

}
