/*
 * Starts the download of a high-resolution copy of a generated picture and connects a separate
 * download view model to the activity. The init block creates that view model and a main-thread
 * QueryHandler, then observes the view model's download-state and high-quality-URL LiveData with
 * the activity as lifecycle owner; each observer forwards to a callback built with this helper.
 * startDownload writes the local path and URL onto the chosen picture, then passes both to the
 * result view model. The timer fields are only read and cleared here, by cancelTimer.
 */
package com.example.aiart.ui.result

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import app.s3download.StorageUtils

import com.example.aiart.ui.christmas.SwitchObserver
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.loglib.AILog

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class HighResolutionImgDownloadHelper(
    var activity: ImageGenerationResultActivity,
    var viewModel: GenerationResultViewModel
) {
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var logTag = "HighResoImgTag"
    /**
     * Assigned in the init block, so it is set once construction finishes.
     */
    lateinit var downloadVm: HighResoImgDownloadVM
    lateinit var queryHandler: QueryHandler

    /**
     * The HD copy belongs to the picture whose upscale was started; without one, the item at
     * choosePosition is used, and nothing happens when there is no pager adapter or no such item.
     */
    fun startDownload(url: String) {
        val pagerAdapter = this.activity.pagerAdapter
        val picData = this.activity.upscalePicData ?: if (pagerAdapter != null) {
            AILog.tag(this.activity.tag).i("onSave position: ${this.activity.choosePosition}")
            pagerAdapter.getItem(this.activity.choosePosition)
        } else {
            null
        }
        if (picData != null) {
            // 生成文件
            val keyUrlPath = StorageUtils.getKeyUrlPath(this.activity, url)
            // The same two fields are read back as the download arguments, so the picture always
            // records the URL and path that were requested.
            picData.mHighResolutionPath = keyUrlPath ?: ""
            picData.mHighResolutionImgUrl = url
            Log.d(
                this.logTag, "startDownload " +
                        "mHighResolutionPath = ${picData.mHighResolutionPath}" +
                        ",\n imgUrl = $url"
            )
            // 下载
            this.viewModel.downloadHighResolution(
                this.activity,
                picData.mHighResolutionImgUrl,
                picData.mHighResolutionPath,
                this.activity.mKeepOriginalSize
            )
        }
    }

    /**
     * Bound to the main looper, so queries start on the main thread whichever thread sends the
     * message.
     */
    class QueryHandler(
        reference: WeakReference<ImageGenerationResultActivity>,
        downloadVm: HighResoImgDownloadVM
    ) : Handler(Looper.getMainLooper()) {
        val downloadVm: HighResoImgDownloadVM = downloadVm

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            AILog.tag("OSFileUtils")
                .d("handleMessage , msg what = ${msg.what}, logId = ${downloadVm.logId}")
            // Only what == 1 starts a query, using the view model's logId at handling time; other
            // codes are only logged.
            if (1 == msg.what) {
                // 轮询接口
                this.downloadVm.queryHighQualityImgUrl(this.downloadVm.logId)
            }
        }
    }

    /**
     * Init runs after the property declarations above, which fills the lateinit fields before any
     * method can use them.
     */
    init {
        this.downloadVm = HighResoImgDownloadVM()
        this.queryHandler =
            QueryHandler(WeakReference<ImageGenerationResultActivity>(this.activity), downloadVm)
        val downloadStateLiveData = downloadVm.downloadStateLiveData
        val downloadStateCallback = DownloadStateCallback(this)
        // Observing with the activity ties both subscriptions to its lifecycle, so they are
        // removed when it is destroyed.
        downloadStateLiveData.observe(
            this.activity,
            SwitchObserver(downloadStateCallback, 5)
        )
        val highQualityUrlLiveData = downloadVm.highQualityUrlLiveData
        val highQualityUrlCallback = HighQualityUrlCallback(this)
        highQualityUrlLiveData.observe(this.activity, LambdaObserver(highQualityUrlCallback))
    }

    /**
     * A cancelled Timer cannot be reused, so the fields are cleared and the next upscale creates a
     * new Timer and task.
     */
    fun cancelTimer() {
        AILog.tag(this.logTag).i("cancelTimer")
        val timer2 = this.timer
        if (timer2 != null) {
            // Timer.cancel drops every scheduled run; a run already in progress is allowed to
            // finish.
            timer2.cancel()
        }
        this.timer = null
        this.timerTask = null
    }
}
