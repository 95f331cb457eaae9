/*
 * Bundles unrelated callbacks behind one owner: each method casts owner to the type it needs, so
 * an instance only works for the callbacks that match what it was built with. Crop rect updates
 * rescale the gesture crop view, an album result checks a picked video before opening trimming, an
 * ffmpeg session end picks success or failure, and the remaining methods forward to helper calls.
 */
package com.example.aiart.ui.chris

import android.content.Intent
import android.graphics.RectF
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.video.VideoTrimActivity
import com.example.loglib.AILog
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.yalantis.ucrop.callback.ImageZoomListener
import com.yalantis.ucrop.view.CropImageView
import ffmpeg.FFmpegExecutor

class ChrisMultiCallback(
    private val owner: Any
) : ImageZoomListener, ActivityResultCallback<Any?>, f7.a_2.a_3, l9.d_2,
    com.arthenica.ffmpegkit.c_2, ub.a_2.a_3 {

    override fun onCropRectUpdated(range: RectF, scale: Float) {
        val owner0 = owner as ChrisFaceDetectActivity

        // The centre is the midpoint of each axis; a rect spanning 100 to 300 horizontally gives
        // centerX 200.
        val centerX = range.left + (range.right - range.left) / 2

        val centerY = range.top + (range.bottom - range.top) / 2
        val mGestureCropImageView: CropImageView = owner0.mGestureCropImageView

        // Scaling pivots on that centre, so the zoom stays on the crop rect.
        mGestureCropImageView.postScaleSafe(scale, centerX, centerY)

        Log.i(owner0.tag, "pictureEnlargement = $scale centerX = $centerX centerY = $centerY")
    }

    override fun onActivityResult(output: Any?) {
        val owner0 = owner as SeaAllVideoActivity

        val result = output as ActivityResult
        val data = result.data
        if (data != null) {
            val chooseProductArrUrl = data.data
            if (chooseProductArrUrl != null) {
                AILog.tag("VideoSelectActivityTag").i("video url : $chooseProductArrUrl from album")
                val cursor = owner0.getContentResolver().query(chooseProductArrUrl, null, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // isError stays true unless a duration was read, and videotimes stays -1
                        // if reading failed.
                        var isError = true
                        var videotimes = -1
                        // getColumnIndex returns -1 when the provider has no duration column.
                        var videoDurColIndex = cursor.getColumnIndex("duration")
                        if (videoDurColIndex < 0) {
                            // the provider has no duration column, read it from the file itself
                            try {
                                val mediaMetadataRetriever = android.media.MediaMetadataRetriever()
                                mediaMetadataRetriever.setDataSource(owner0, chooseProductArrUrl)
                                val videoDurStr = mediaMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
                                if (videoDurStr == null || videoDurStr.isEmpty()) {
                                    // A missing duration is treated as 6000 ms, the shortest
                                    // length the checks below accept.
                                    videotimes = 6000
                                } else {
                                    videotimes = videoDurStr.toInt()
                                }
                                isError = false
                            } catch (exception: Exception) {
                            }
                        } else {
                            isError = false
                            videotimes = cursor.getInt(videoDurColIndex)
                        }

                        val colIndex = cursor
                            .getColumnIndex(MediaStore.Video.Media.DATA)
                        val path = if (colIndex >= 0) cursor.getString(colIndex) else null

                        // Durations are in milliseconds: over 1,200,000 (20 minutes) is too long
                        // and under 6000 is too short, both checked before the path and error; a
                        // failed read leaves -1 and so shows the too-short message.
                        if (videotimes > 1200 * 1000) {
                            ToastUtils.showRes(R.string.video_dur_error)
                        } else if (videotimes < 6000) {
                            ToastUtils.showRes(R.string.video_dur_error_short)
                        } else if ((path == null || path.isBlank()) || isError) {
                            // Passing both limits with a blank path or a failed read gives the
                            // unknown-path message; for example, 90000 ms with a path proceeds to
                            // trimming.
                            ToastUtils.showRes(R.string.video_local_path_unkonw)
                        } else {
                            val viewModel = owner0.viewModel
                            val mode = viewModel.getModeItem(viewModel.selectedPosition)
                            // With no mode item at selectedPosition, nothing opens.
                            mode?.let {
                                mode.setBuriedTag(owner0.buriedTag)
                                val intent = Intent(owner0, VideoTrimActivity::class.java)
                                intent.putExtra("videoPath", path)
                                intent.putExtra("data", mode)
                                owner0.startActivity(intent)
                            }
                        }

                        AILog.tag("VideoSelectActivityTag").i("album video duration : $videotimes $path")
                    }
                    // The cursor is closed even when it has no first row.
                    cursor.close()
                }
            }
        }
    }

    override fun b(
        session: com.arthenica.ffmpegkit.b_2
    ) {
        val owner0 = owner as FFmpegExecutor.OnCompletedListener

        val state = session.j
        val rc = session.k

        FFmpegExecutor.logger.d("ffmpeg process exited with state $state and rc $rc.${session.l}")

        // The return code alone decides between onSuccess and onFailure; state and session.l are
        // only logged.
        if (com.arthenica.ffmpegkit.h_2.a(rc)) {
            owner0.onSuccess();
        } else {
            owner0.onFailure();
        }
    }

    override fun c(task: l9.h_2) {
        // The task argument is unused; only the owner Intent is passed on.
        val owner0 = owner as Intent

        bc.h0_2.b(owner0)
    }

    override fun execute(): Any? {
        val owner0 = owner as d7.m_2

        // Each item from owner0.b.T() goes to owner0.c.b with 1, and null is always returned.
        for (taskItem in owner0.b.T()) {
            owner0.c.b(taskItem, 1)
        }

        return null
    }

    override fun d(provider: ub.b_2) {
        // Forwards the provider together with the owner, which must be an AnalyticsDeferredProxy.
        AnalyticsDeferredProxy.a(owner as AnalyticsDeferredProxy, provider)
    }
}
