/*
 * Loads the feature list for a code and prepares its voice clips on local storage. queryFeatures
 * sends the code to queryFeatureList. On success onFeatures publishes the result on features and
 * passes the voice entries that have a non-blank file URL to downloadVoice. downloadVoice maps
 * each URL to a local path through StorageUtils, skips clips already present, and enqueues an
 * OkHttp download with AudioDownloadCallback for each URL not already in downloadingUrls.
 */
package com.example.aiart.ui.makepicturesmode

import android.os.Environment
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.FeaturesBean
import com.ai.lib.network.server.response_model.VoiceBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import files.FileUtils
import okhttp3.OkHttpClient
import app.s3download.StorageUtils
import java.io.File

class GirlFriendVM : CreateArtworkFromTextViewModel() {

    val features = MutableLiveData<FeaturesBean>()
    /**
     * 1 means no download was started for a clip because its local path is null or the file
     * exists; 2 comes from AudioDownloadCallback once a download is renamed into place.
     */
    val downloadStatus = MutableLiveData<Int>()

    /** The remaining free generations under the name the girlfriend screen observes. */
    val remainFreeTimes get() = remainFreeGenerationTimes

    /** A watched ad grants a generation: the remaining times are asked again and drive generating. */
    fun onFreeGenerationUsed() = remainFreeGenerationTimes()

    companion object {
        // Shared by every GirlFriendVM instance, so a URL already downloading for one instance is
        // not started again by another; AudioDownloadCallback removes entries when a download
        // ends.
        val downloadingUrls = mutableSetOf<String>()
        // One client is created on first use and reused for all downloads.
        private val okHttpClient: OkHttpClient by lazy {
            OkHttpClient()
        }
    }

    private val onFeatures: (result: FeaturesBean) -> Unit = { result ->
        features.postValue(result)
        result.voiceList?.filter {
            // Entries with a null or blank URL are dropped here, and a null voiceList skips
            // downloading entirely.
            !it.voiceFileUrl.isNullOrBlank()
        }?.apply {
            downloadVoice(this)
        }
    }

    private fun downloadVoice(list: List<VoiceBean>) {
        // When external storage is not mounted, nothing is downloaded and no status is posted.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            list.forEach {
                val s3Url = it.voiceFileUrl
                Log.d("GirlFriendVMTag", "downloadVoice s3 url : $s3Url")
                if (!s3Url.isNullOrBlank()) {
                    val destFilePath = StorageUtils.getLocalPath(AppGlobal.application, s3Url)
                    // A null path from getLocalPath is treated like an existing file: no download
                    // starts and 1 is posted.
                    if (destFilePath != null && !FileUtils.isExisting(destFilePath)) {
                        //下载到虚假路径，然后修改文件名
                        if (!downloadingUrls.contains(s3Url)) {
                            // The URL is marked before the call is enqueued, so a second feature
                            // response arriving during this download does not start it again.
                            downloadingUrls.add(s3Url)
                            Log.i("GirlFriendVMTag", "start download file url = $s3Url")
                            val downloadDir =
                                "${StorageUtils.getDownloadDir(AppGlobal.application)}${File.separator}"
                            try {
                                // A failure to create the directory is only printed, and the
                                // download is still enqueued.
                                FileUtils.createDirectory(downloadDir)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val request = okhttp3.Request.Builder()
                                .url(s3Url)
                                .build()
                            // enqueue returns at once; writing and renaming happen later in
                            // AudioDownloadCallback.
                            okHttpClient.newCall(request)
                                .enqueue(
                                    AudioDownloadCallback(
                                        s3Url,
                                        this@GirlFriendVM,
                                        downloadDir,
                                        destFilePath
                                    )
                                )
                        }
                    } else {
                        Log.i(
                            "GirlFriendVMTag",
                            "download fail file url = $s3Url, existed or (external storage disable)"
                        )
                        // This runs once per skipped clip, so a list with three clips already on
                        // disk calls postValue(1) three times.
                        downloadStatus.postValue(1)
                    }
                }
            }
        } else {
            Log.d("GirlFriendVMTag", "downloadVoice: ExternalStorage disable")
        }
    }

    /**
     * Failures are dropped, so features and downloadStatus keep their previous values.
     */
    private val onError: (code: Int, info: String) -> Unit = { code: Int, info: String ->
        // Errors are ignored
    }

    fun queryFeatures(code: String) {
        request({
            val paramsBuilder = JsonRequestBody.ParamsBuilder().apply {
                putString("code", code)
            }
            val body = paramsBuilder.build().toRequestBody()
            RequestServerApiInterface.instance().queryFeatureList(body)
        }, onFeatures, onError)
    }

}
