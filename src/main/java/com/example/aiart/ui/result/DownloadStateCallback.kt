package com.example.aiart.ui.result

/** A submitted upscale's logId (from downloadStateLiveData) starts the polling timer. */
class DownloadStateCallback(helper: HighResolutionImgDownloadHelper) : (Any?) -> Unit {
    private val startTimer = InitObserverStartTimer(helper)

    override fun invoke(logId: Any?) = startTimer(logId as String?)
}

/** Each polled upscale log (from highQualityUrlLiveData) is handled by InitObserverUpscaleLog. */
typealias HighQualityUrlCallback = InitObserverUpscaleLog
