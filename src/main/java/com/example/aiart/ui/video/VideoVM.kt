/*
 * Backs the video creation screen and reports all of its work through LiveData.
 * fetchRemainFreeTimes caches the server's count of remaining free generations in shared
 * preferences. trimVideo runs ffmpeg asynchronously, and its end arrives through the single
 * uploadCallback, which is also exposed as trimCallBack. videoToBitmaps and clearVideoDir run on
 * the IO dispatcher. S3TransferListener turns transfer callbacks into progress and result posts,
 * reading uploadRecord, localVideoPath and uploadStartTime, which callers set before the upload
 * finishes.
 */
package com.example.aiart.ui.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.setSharedIntPreferences
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.g_2
import com.example.loglib.AILog
import analytics.EventTracker
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import trim.TrimCallback
import trim.TrimResultCallback
import com.arthenica.ffmpegkit.FFmpegKit

class VideoVM : BaseViewModel() {

    private val ffmpegResultLiveData = MutableLiveData<FFMpegBean>()

    /**
     * Serves as trimVideo's ffmpeg callback, as trimCallBack and as getUploadCallback(), so every
     * trim result lands in ffmpegResultLiveData.
     */
    private val uploadCallback = UploadResultCallback()
    val uploadProgressLiveData = MutableLiveData<Int>()

    fun getUploadVideoResultLiveData(): MutableLiveData<UploadVideoResultBean> = uploadResultLiveData

    private val uploadResultLiveData = MutableLiveData<UploadVideoResultBean>()

    // upload start time in seconds
    var uploadStartTime: Long = System.currentTimeMillis() / 1000

    fun getRemainFreeTimesLiveData(): MutableLiveData<RemainFreeGenerationTimes> = remainFreeTimesLiveData

    private var remainFreeTimesLiveData = MutableLiveData<RemainFreeGenerationTimes>()

    /**
     * Sends the stored userId, or an empty string when it is absent; on success it saves
     * remainTimes under remainFreeGenerationTimes in ai_art_sp and then posts the response. The
     * error lambda is empty, so a failed request posts nothing.
     */
    fun fetchRemainFreeTimes() {

        this.requestInScope(
            {
                val requestBody = JsonRequestBody.ParamsBuilder()
                    .apply { putString("userId", AppGlobal.getSp().getString("userId", "")) }
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.instance().queryRemainTimes(requestBody)
            },
            {
                it.apply {
                    setSharedIntPreferences("ai_art_sp", "remainFreeGenerationTimes", remainTimes)
                }
                remainFreeTimesLiveData.postValue(it)
            },
            { _, _ -> },

            true,
            notAllowCancel = true
        )
    }

    fun getFFMpegResultLiveData(): MutableLiveData<FFMpegBean> = ffmpegResultLiveData

    /** Hears the end of the ffmpeg runs; the result reaches getFFMpegResultLiveData(). */
    val trimCallBack: TrimCallback
        get() = uploadCallback

    /** The create button: fetches the free uses left; the screen trims when there are some. */
    fun startCreate() {
        fetchRemainFreeTimes()
    }

    /**
     * Cuts startMs..endMs of the video into outputPath with ffmpeg, re-encoded like the picked
     * videos; the output path comes back through the trim callback.
     */
    fun trimVideo(inputPath: String, startMs: Long, endMs: Long, outputPath: String) {
        showLoading("")
        // Placing -ss before -i seeks the input, and both times are seconds as floats: startMs
        // 1500 and endMs 4000 give -ss 1.5 and -t 2.5; -y overwrites an existing output file.
        val cmd = "-y -ss ${startMs / 1000f} -i \"$inputPath\" -t ${(endMs - startMs) / 1000f} " +
                "-vcodec libx264 -crf 25 -r 20 \"$outputPath\""
        AILog.tag("VideoTrimmer").i("ffmpeg cmd = $cmd")
        // Returns at once; UploadResultCallback.onResult dismisses the loading indicator when the
        // run ends.
        FFmpegKit.executeAsync(cmd, TrimResultCallback(uploadCallback, outputPath), null, null)
    }
    fun getUploadCallback(): UploadResultCallback = uploadCallback
    fun getUploadListener(): TransferListener = s3TransferListener
    private val s3TransferListener = S3TransferListener()
    /**
     * While this is null, a COMPLETED transfer posts no result, stores nothing and logs no event.
     */
    var uploadRecord: g_2? = null
    var localVideoPath: String? = null
    private val thumbnailLiveData = MutableLiveData<Bitmap>()

    fun getThumbnailLiveData(): MutableLiveData<Bitmap> = thumbnailLiveData

    /**
     * Posts mThumbsTotalCount evenly spaced frames, each scaled to dstWidth by dstHeight, one by
     * one to thumbnailLiveData; videoDur is in milliseconds.
     */
    fun videoToBitmaps(videoLocalPath: String, videoDur: Int, mThumbsTotalCount: Int, dstWidth: Int, dstHeight: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val mMetadataRetriever = MediaMetadataRetriever()
                mMetadataRetriever.setDataSource(videoLocalPath)
                // getFrameAtTime takes microseconds, hence the multiplication by 1000 below:
                // videoDur 10000 with 6 thumbs gives every = 2000, so frames fall at 0 to 10 s in
                // 2 s steps; a count of 1 divides by zero, which the outer catch logs.
                val every = videoDur.toLong() / (mThumbsTotalCount - 1)
                val slice = arrayListOf<Bitmap>()
                for (i in 0 until mThumbsTotalCount) {
                    val bitmap = mMetadataRetriever.getFrameAtTime(
                        i * every * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                    // Null frames are skipped, so fewer thumbnails than requested may be posted.
                    bitmap?.run {
                        try {
                            val bitmapScale = Bitmap.createScaledBitmap(
                                bitmap,
                                dstWidth, dstHeight, false
                            )    //here you can set width and height as a output bitmapScale
                            bitmapScale?.run {
                                // postValue keeps only the latest value if several arrive before
                                // the main thread runs, so an observer may miss some thumbnails.
                                thumbnailLiveData.postValue(this)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        Log.d("VideoVMTag", "videoToBitmaps: $i")
                    }
                }
                mMetadataRetriever.release()
            } catch (e: Throwable) {
                AILog.tag("VideoVMTag").i("videoToBitmaps error : ${e.message}")
            }
        }
    }

    /**
     * 删除无用文件保证目录清洁
     */
    fun clearVideoDir(context: Context) {
        // Keeps only the files whose absolute path appears as a substring of the videoHistory
        // preference; an empty history deletes every direct file, and a null directory does
        // nothing.
        viewModelScope.launch(Dispatchers.IO) {
            val videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            if (videoDir != null) {
                if (videoDir.exists() && videoDir.isDirectory) {
                    val history = AppGlobal.getSp().getString("videoHistory", "") ?: ""
                    // Only direct children are visited, and the isFile filter leaves
                    // subdirectories alone.
                    videoDir.walk()
                        .maxDepth(1)
                        .filter { it.isFile }
                        .forEach {
                            val filePath = it.absolutePath
                            if (!history.contains(filePath)) {
                                try {
                                    it.delete()
                                } catch (e: Exception) {
                                }
                            }
                        }
                }
            }
        }
    }

    inner class UploadResultCallback : TrimCallback {

        /**
         * postValue lets this work from whichever thread calls it; message fills
         * FFMpegBean.outputFile.
         */
        override fun onResult(success: Boolean, message: String) {
            dismissLoading()
            ffmpegResultLiveData.postValue(FFMpegBean(success, message))
        }
    }

    inner class S3TransferListener : TransferListener {

        override fun onStateChanged(id: Int, state: TransferState?) {
            if (state == TransferState.COMPLETED) {
                AILog.tag("VideoVMTag").i("upload video to s3 success : id:$id, state:${state?.name}")
                uploadRecord?.run {
                    // putKeyValue runs only when c is non-empty, but success is posted either way,
                    // carrying c as s3Key.
                    if (!TextUtils.isEmpty(c)) {
                        AppGlobal.putKeyValue(localVideoPath, c)
                    }
                    uploadResultLiveData.postValue(UploadVideoResultBean(true, c))
                    // Counts seconds since uploadStartTime, which holds the ViewModel's creation
                    // time unless a caller resets it.
                    val cost = System.currentTimeMillis() / 1000 - this@VideoVM.uploadStartTime
                    EventTracker.logEvent("VideoUploadingSuc", "CostTime" to cost)
                }
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            AILog.tag("VideoVMTag").i("upload video to s3 pro change $bytesCurrent/$bytesTotal")
            // Integer percent: 512000 of 2048000 bytes gives 25; a bytesTotal of 0 makes the float
            // division NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
            uploadProgressLiveData.postValue((bytesCurrent*100f/bytesTotal).toInt())
        }

        override fun onError(id: Int, ex: Exception?) {
            AILog.tag("VideoVMTag").i("upload video to s3 onError ex:${ex?.message}")
            val message = ex?.message?:""
            EventTracker.logEvent("uploadS3Error", "exceptionDesc" to message)
            // Failure carries no s3Key; the exception message has already gone to its own
            // analytics event above.
            uploadResultLiveData.postValue(UploadVideoResultBean(false))
            EventTracker.logEvent("VideoUploadingFailed")
        }

    }

}
