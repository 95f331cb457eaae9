/*
 * Backs the generation result screen: it fetches a generation result and its styles over the
 * network, downloads result pictures and videos from S3 into local files, saves them to the
 * gallery, shares them to other apps or to TikTok, and builds a share video with FFmpeg. Almost
 * every operation reports back by posting to one of the LiveData fields, which the screen
 * observes. generationResult, set by queryGenerationResult or queryLastGenerationFeatures, is read
 * later by filterVideoStyles, regenerate and both TikTok shares, so those calls depend on a result
 * having loaded first. Each download goes to a unique temp file and is renamed onto its
 * destination path, and a DownloadType picks which LiveData hears of the outcome.
 */
package com.example.aiart.ui.result.vm

import media.sharevideo.AppLogs
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.network.server.response_model.VideoStyleModel
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ImageWatermarkUtils
import com.ai.lib.utils.ToastUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.util.i_2
import com.bytedance.sdk.open.tiktok.share.Share
import com.example.aiart.R
import app.history.S3VideoLocalEntity
import com.example.aiart.room.AppDatabase
import com.example.aiart.room.entity.GenerationRecord
import com.example.aiart.tiktokapi.TikTokEntryActivity
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.result.view.VideoResultView
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import eventbus.EventBus
import ffmpeg.FFmpegExecutor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.LibRaw
import media.sharevideo.EventPurgeCallback
import media.sharevideo.FFmpegCompletionCallback
import sharevideo.ShareVideoCreator
import storage.MediaUtils
import app.s3download.StorageUtils
import tiktokmedia.ShareImageContent
import tiktokmedia.ShareMediaContent
import tiktokmedia.ShareVideoContent
import tiktokshare.ShareRequest
import transfer.S3Downloader

class GenerationResultViewModel : BaseViewModel() {

    /**
     * 父主题相关
     */
    private var parentStyle: ModeItemBean? = null

    /**
     * The loaded result, replaced on each successful queryGenerationResult or
     * queryLastGenerationFeatures; null until one succeeds, and then regenerate does nothing,
     * filterVideoStyles empties the list and TikTok shares send a null prompt and style.
     */
    var generationResult: GenerationResult? = null

    /**
     * Set from outside; saveVideoHistory reads its current style and detail info, and does nothing
     * while this is null.
     */
    var videoResultView: VideoResultView? = null
    /**
     * Tag used for every AILog and Log line in this class.
     */
    val logTag = "logGenerateResultViewModel"

    /**
     * Not posted to by any method here.
     */
    val recordLiveData = MutableLiveData<GenerationRecord>()

    /**
     * 剩余免费次数
     */
    val remainTimesLiveData = MutableLiveData<RemainFreeGenerationTimes>()

    /**
     * 可用样式
     */
    val availableStyleLiveData = MutableLiveData<ModeItemBean>()

    /**
     * Receives the style fetched by queryAvailableStyle2, which regenerate uses for non
     * text-to-image results; gets null on failure.
     */
    val secondaryStyleLiveData = MutableLiveData<ModeItemBean>()
    /**
     * Receives the style fetched by queryAvailableStyle3; a failed request posts nothing here.
     */
    val tertiaryStyleLiveData = MutableLiveData<ModeItemBean>()

    /**
     * True only when the queried result has state 2; any other state or a failed request posts
     * false.
     */
    val generationDoneLiveData = MutableLiveData<Boolean>()

    /**
     * 指定结果的位置，下载完成
     */
    val resultPositionLiveData = MutableLiveData<Int>()

    /**
     * 保存大图
     */
    val saveDoneLiveData = MutableLiveData<Boolean>()

    /**
     * 高清大图
     */
    val highResolutionDoneLiveData = MutableLiveData<Boolean>()

    /**
     * 分享大图
     */
    val shareDoneLiveData = MutableLiveData<Boolean>()

    /**
     * 分享视频文件下载后的路径
     */
    val shareFilePathLiveData = MutableLiveData<String>()

    /**
     * moreInitImage 类型图片下载后的路径
     */
    val moreInitImageLiveData = MutableLiveData<String>()

    /**
     * Receives the decoded print bitmap, or null when decoding or the print download fails.
     */
    val bitmapLiveData = MutableLiveData<Bitmap>()

    /**
     * Receives the local path of a downloaded video cover, or an empty string when that download
     * fails.
     */
    val coverPathLiveData = MutableLiveData<String>()

    /**
     * 当前要分享到的包名
     */
    var sharePackageName: String = ""

    /**
     * 消息
     */
    val messageLiveData = MutableLiveData<String>()

    /**
     * 暂存的 prompt
     */
    @set:JvmName("assignPendingPrompt")
    var pendingPrompt: String = ""

    /**
     * Not filled by any method here; callers own its contents.
     */
    val picDataList = ArrayList<GenerationPicData>()

    val videoStylesLoadedLiveData = MutableLiveData<Boolean>()
    /**
     * Replaced, not mutated, by getAllVideoStylizationTransition and filterVideoStyles, so anyone
     * holding the old list reference keeps the old contents.
     */
    var videoStyleList = ArrayList<VideoStyleModel>()

    /** The style list under the name the style picker reads. */
    val mAllVideoStyleList: ArrayList<VideoStyleModel>
        get() = videoStyleList

    /**
     * Set with setValue inside request callbacks, so those callbacks must run on the main thread.
     */
    val featureListLiveData = MutableLiveData<List<String>>()

    /**
     * Despite the name, getVideoLocalPath posts a local video path here, not a title.
     */
    val titleLiveData = MutableLiveData<String>()

    /**
     * 文件排序比较器
     */
    val fileComparator: Comparator<File> = Comparator { first, second ->
        second.lastModified().compareTo(first.lastModified())
    }

    /**
     * Receives the list from loadInspired; nothing is posted on failure.
     */
    val inspiredListLiveData = MutableLiveData<List<InspireV2Bean>>()

    /**
     * 下载文件类型
     */
    enum class DownloadType {
        // video_result_file has no case of its own in downFile, so its success and failure only
        // log.
        result, share, save, print, moreInitImage, video_result_cover, video_result_file, highResolution
    }

    /**
     * 下载文件
     */
    fun downFile(
        context: Context,
        key: String,
        destPath: String,
        downloadType: DownloadType,
        position: Int = 0
    ) {
        // Each download lands in its own temp file in the storage folder and is then renamed to
        // destPath.
        val tempPath = StorageUtils.getStorageDirPath(context) + File.separator + "s3_" + System.nanoTime() + ".tmp"
        // The temp name joins the storage folder, "s3_", System.nanoTime() and ".tmp", so two
        // downloads started together do not write the same file; the destination only appears once
        // the whole file has arrived.
        AILog.tag(logTag)
            .i("downloadFileFromS3, begin down image key:$key  destPath:$destPath  downloadType:${downloadType.name} position:$position")

        // Passed to S3Downloader as its fourth argument; only moreInitImage downloads set it.
        val isMoreInitImage = downloadType == DownloadType.moreInitImage
        S3Downloader.download(context, key, File(tempPath), isMoreInitImage, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                // Only the COMPLETED state is acted on here; every other state change is ignored,
                // and failures come through onError.
                if (state != null && TransferState.COMPLETED.ordinal == state.ordinal) {
                    AILog.tag(logTag)
                        .i("downloadFileFromS3, down image success position:$position id=$key  Thread:${Thread.currentThread().name}")
                    val originFile = File(tempPath)
                    var succeed = false
                    if (originFile.exists()) {
                        val destFile = File(destPath)
                        // The parent folder of destPath is created when it is missing, because
                        // renameTo does not create directories and would fail.
                        val parentPath = destFile.parentFile?.absolutePath
                        var parentExists = false
                        if (!TextUtils.isEmpty(parentPath)) {
                            val parentDir = File(parentPath!!)
                            parentExists = parentDir.exists() && parentDir.isDirectory
                        }
                        if (!parentExists) {
                            destFile.parentFile?.mkdirs()
                        }
                        // renameTo returns false instead of throwing, so succeed stays false when
                        // the temp file vanished or the move failed, and then only a log line is
                        // written.
                        succeed = originFile.renameTo(destFile)
                    }
                    if (succeed) {
                        AILog.tag(logTag).i("downloadFileFromS3, rename success downloadType:${downloadType.name}  position:$position")
                        when (downloadType) {
                            DownloadType.result -> {
                                // The index lets the screen refresh just the thumbnail at that
                                // position; downloadMissingThumbnails passes the list index.
                                resultPositionLiveData.postValue(position)
                            }

                            DownloadType.save -> {
                                saveDoneLiveData.postValue(true)
                            }

                            DownloadType.highResolution -> {
                                highResolutionDoneLiveData.postValue(true)
                                AppLogs.logEvent("UpscalePhotoSuc")
                            }

                            DownloadType.share -> {
                                shareDoneLiveData.postValue(true)
                            }

                            DownloadType.moreInitImage -> {
                                moreInitImageLiveData.postValue(destPath)
                            }

                            DownloadType.print -> {
                                // Decoding a full-size picture is heavy, so it runs on the Default
                                // dispatcher and the bitmap is posted back; decodeFile yields null
                                // for an unreadable file.
                                viewModelScope.launch(Dispatchers.Default) {
                                    bitmapLiveData.postValue(BitmapFactory.decodeFile(destPath))
                                }
                            }

                            DownloadType.video_result_cover -> {
                                coverPathLiveData.postValue(destPath)
                                AILog.tag(logTag)
                                    .i("downloadFileFromS3, mVideoCoverDownloadResult success")
                            }

                            else -> {}
                        }
                    } else {
                        AILog.tag(logTag).i("downloadFileFromS3, rename failed $tempPath, $destPath")
                    }

                }
            }

            override fun onError(id: Int, ex: Exception?) {
                ex?.printStackTrace()
                // Only these types report failure to observers; result and video cover-file
                // downloads fail with nothing but the log line. A failed print posts a null bitmap.
                when (downloadType) {
                    DownloadType.save -> {
                        saveDoneLiveData.postValue(false)
                    }

                    DownloadType.highResolution -> {
                        highResolutionDoneLiveData.postValue(false)
                        AppLogs.logEvent("UpscalePhotoFailed")
                    }

                    DownloadType.share -> {
                        shareDoneLiveData.postValue(false)
                    }

                    DownloadType.moreInitImage -> {
                        // An empty path tells moreInitImage observers the download failed, as
                        // against the real path on success.
                        moreInitImageLiveData.postValue("")
                    }
                    DownloadType.video_result_cover -> {
                        coverPathLiveData.postValue("")
                    }
                    DownloadType.print -> {
                        bitmapLiveData.postValue(null)
                    }
                    else -> {}
                }
                AILog.tag(logTag)
                    .i("downloadFileFromS3, down image failed $id ${ex?.message} position：$position")
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
        })
    }

    /**
     * 分享视频的下载，单独返回路径
     */
    fun downShareVideoFile(
        context: Context,
        key: String,
        destPath: String,
        isOrigin: Boolean
    ) {
        // Same temp-then-rename flow as downFile, but every outcome is reported only on
        // shareFilePathLiveData, and isOrigin is passed straight to S3Downloader.
        val tempPath = StorageUtils.getStorageDirPath(context) + File.separator + "s3_" + System.nanoTime() + ".tmp"
        AILog.tag(logTag)
            .i("downloadFileFromS3, downShareVideoFile begin down image success key:$key  destPath:$destPath  isOrigin:$isOrigin")

        S3Downloader.download(context, key, File(tempPath), isOrigin, object : TransferListener {

            override fun onStateChanged(id: Int, state: TransferState?) {
                if (state != null && TransferState.COMPLETED.ordinal == state.ordinal) {
                    AILog.tag(logTag)
                        .i("downloadFileFromS3, downShareVideoFile down image success  id=$key  Thread:${Thread.currentThread().name}")
                    val originFile = File(tempPath)
                    var succeed = false
                    if (originFile.exists()) {
                        val destFile = File(destPath)
                        val parentPath = destFile.parentFile?.absolutePath
                        var parentExists = false
                        if (!TextUtils.isEmpty(parentPath)) {
                            val parentDir = File(parentPath!!)
                            parentExists = parentDir.exists() && parentDir.isDirectory
                        }
                        if (!parentExists) {
                            destFile.parentFile?.mkdirs()
                        }
                        succeed = originFile.renameTo(destFile)
                    }
                    if (succeed) {
                        AILog.tag(logTag).i("downloadFileFromS3, rename success")
                        // The screen gets destPath, the final renamed path, not the temp file.
                        shareFilePathLiveData.postValue(destPath)
                    } else {
                        AILog.tag(logTag).i("downloadFileFromS3, rename failed $tempPath, $destPath")
                    }
                }
            }

            override fun onError(id: Int, ex: Exception?) {
                ex?.printStackTrace()
                shareFilePathLiveData.postValue(destPath)
                AILog.tag(logTag)
                    .i("downloadFileFromS3, down image failed $id ${ex?.message}")
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
        })
    }

    /**
     * Serves the style list from the "allVideoStyle" JSON in the "ai_art_sp" preferences when that
     * parses to a non-empty list, and otherwise fetches it. Either way the list is passed through
     * filterVideoStyles before videoStylesLoadedLiveData gets true, so only styles used in
     * generationResult show up.
     */
    fun getAllVideoStylizationTransition() {
        Log.d(logTag, "begin getAllVideoStylizationTransition ")
        var dataFromCache = false
        val cached =
            AppGlobal.application.getSharedPreferences("ai_art_sp", Activity.MODE_PRIVATE)
                .getString("allVideoStyle", "")
        AILog.tag(logTag)
            .i("begin getAllVideoStylizationTransition cached $cached")
        // When the cached JSON yields no styles, dataFromCache stays false and the network request
        // below runs.
        if (cached != null) {
            val list: ArrayList<VideoStyleModel>? =
                Gson().fromJson(cached, object : TypeToken<ArrayList<VideoStyleModel>>() {}.type)
            if (!list.isNullOrEmpty()) {
                dataFromCache = true
                videoStyleList = list
                filterVideoStyles()
                videoStylesLoadedLiveData.postValue(true)
            }
        }
        // A cache hit ends here, so the network is not asked again and the stored list is not
        // refreshed in this call.
        if (dataFromCache) {
            return
        }

        requestInScope(viewModel = this, requestMethod = {
            getAllVideoStylesRequest()
        }, success = {
            if (it.isNotEmpty()) {
                // The full, unfiltered response is cached; filtering happens again on every load,
                // so a later result with other styles still finds them in the cache.
                val res: String? = GsonBuilder().create().toJson(it)
                AppGlobal.application.getSharedPreferences("ai_art_sp", Activity.MODE_PRIVATE)
                    .edit().putString("allVideoStyle", res).apply()
                AILog.tag(logTag)
                    .i("getAllVideoStylizationTransition success $res")

                //缓存中没有数据时，用请求结果刷新列表
                if (videoStyleList.size == 0) {
                    val list: ArrayList<VideoStyleModel>? =
                        Gson().fromJson(res, object : TypeToken<ArrayList<VideoStyleModel>>() {}.type)
                    if (!list.isNullOrEmpty()) {
                        videoStyleList = list
                        filterVideoStyles()
                        videoStylesLoadedLiveData.postValue(true)
                    }
                }

            } else {
                // An empty response is treated like a failure: observers get false and nothing is
                // cached.
                videoStylesLoadedLiveData.postValue(false)
            }
        }, failed = { code, msg ->
            Log.d(logTag, "getAllVideoStylizationTransition failed")
            videoStylesLoadedLiveData.postValue(false)
        },
            isShowLoading = true,
            isShowError = true)
    }

    /**
     * 只保留当前结果中出现过的视频风格
     */
    fun filterVideoStyles() {
        // Keeps a style only if some detail of generationResult has the same styleTag; for example
        // styles tagged a, b and c with details tagged b and c leave b and c, in their original
        // order.
        videoStyleList = videoStyleList.filterTo(ArrayList()) { style ->
            val details = generationResult?.details
            details != null && details.any { it.styleTag == style.styleTag }
        }
    }

    /**
     * 下载并保存高清大图
     */
    fun downloadHighResolution(context: Context, key: String, destPath: String, isClarity2p: Boolean) {
        // A high resolution file already at destPath is saved to the gallery at once with the high
        // resolution watermark; otherwise it is downloaded first and highResolutionDoneLiveData
        // reports the outcome.
        var isLocalFileExist = false
        if (!TextUtils.isEmpty(destPath)) {
            val file = File(destPath)
            isLocalFileExist = file.exists() && file.isFile()
        }

        if (isLocalFileExist) {
            saveMediaFile(context, destPath, isClarity2p, true)

        } else {
            downFile(context, key, destPath, DownloadType.highResolution)
        }
    }

    /**
     * 加载本地大图，生成出打印的bitmap
     */
    fun getBitmap(context: Context, data: GenerationPicData) {
        // Reuses the high resolution file when present, decoding it off the main thread; otherwise
        // a loading indicator is shown and a print download is started, whose bitmap arrives
        // through the same bitmapLiveData.
        val mHighDPath = data.mHighDPath
        var isLocalFileExist = false
        if (!TextUtils.isEmpty(mHighDPath)) {
            val file = File(mHighDPath)
            isLocalFileExist = file.exists() && file.isFile()
        }

        if (isLocalFileExist) {
            viewModelScope.launch(Dispatchers.Default) {
                bitmapLiveData.postValue(BitmapFactory.decodeFile(mHighDPath))
            }

        } else {
            showLoading.postValue("")
            downFile(context, data.imgUrl, mHighDPath, DownloadType.print)
        }
    }

    /**
     * 下载页缩略图
     */
    fun downloadMissingThumbnails(context: Context, picList: List<GenerationPicData>) {
        // Starts one result download for each picture whose thumbnail file is missing, passing its
        // list index so resultPositionLiveData can name which thumbnail arrived; files already on
        // disk are skipped.
        picList.forEachIndexed { index, data ->
            val mThumbPath = data.mThumbPath
            var isLocalFileExist = false
            if (!TextUtils.isEmpty(mThumbPath)) {
                val file = File(mThumbPath)
                isLocalFileExist = file.exists() && file.isFile()
            }
            if (!isLocalFileExist) {
                    downFile(context, data.thumbnail, data.mThumbPath, DownloadType.result, index)
            }
        }
    }

    /**
     * 保存大图
     */
    fun saveImage(context: Context, picData: GenerationPicData, isClarity2p: Boolean) {
        // Same check as downloadHighResolution but on the picture's own high resolution path and
        // with the normal watermark; a missing file is downloaded and saveDoneLiveData reports it.
        val mHighDPath = picData.mHighDPath
        var isLocalFileExist = false
        if (!TextUtils.isEmpty(mHighDPath)) {
            val file = File(mHighDPath)
            isLocalFileExist = file.exists() && file.isFile()
        }

        if (isLocalFileExist) {
            saveMediaFile(context, mHighDPath, isClarity2p, false)

        } else {
            downFile(context, picData.imgUrl, mHighDPath, DownloadType.save)
        }
    }

    /**
     * 保存文件逻辑
     */
    fun saveMediaFile(context: Context, filePath: String, isClarity2p: Boolean, isHigh: Boolean) {
        // isHigh picks between the two watermark drawables handed to MediaUtils; its return value
        // says whether the save worked.
        val saved = MediaUtils.saveImageFile(
            context,
            0, filePath, Constants.FIRST_PATH_DIRECTORY,
            isClarity2p,
            if (isHigh) R.drawable.icon_save_img_watermark_2plus else R.drawable.icon_save_img_watermark
        )
        // The message is empty on failure, so the dialog gets only the false flag; on success the
        // text depends on isHigh.
        val showText = if (saved) {
            if (isHigh) {
                context.getString(R.string.str_high_solution_save_success)
            } else {
                context.getString(R.string.str_saved_successfully)
            }
        } else {
            ""
        }
        // The outcome goes out as an EventBus event for SaveImgResultDialog rather than through a
        // LiveData.
        EventBus.getDefault().post(SaveImgResultDialog.SaveResultEvent(saved, showText))
    }

     /**
      * Inserts a gallery video entry for the file, and on Android Q and later, when the app also
      * targets Q or later, copies the file's bytes into the new entry. A scanner broadcast
      * follows, and a toast reports the outcome.
      */
     fun saveVideoToGallery(context: Context, filePath: String) {
        val ret = try {
            // If insert returns null, the albumUri!! inside the copy throws, the outer catch turns
            // that into false and the failure toast is shown.
            val albumUri: Uri? = context
                .contentResolver
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaUtils.createVideoContentValues(File(filePath), System.currentTimeMillis()))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                try {
                    MediaUtils.copyFileToStream(filePath, context.contentResolver.openOutputStream(albumUri!!))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, albumUri))
            true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
        if (ret) {
            ToastUtils.showToast(context.getString(R.string.save_success), Toast.LENGTH_SHORT)
        } else {
            ToastUtils.showToast(context.getString(R.string.save_failed), Toast.LENGTH_SHORT)
        }
    }

    /**
     * The result screen's recreate: a text-to-image result asks for the remaining free times
     * (remainTimesLiveData then starts it again); any other play fetches its style to run again
     * (secondaryStyleLiveData).
     */
    fun regenerate() {
        // Without a loaded result there is nothing to recreate, so the call returns quietly.
        val result = generationResult ?: return
        // A blank iconCode is handled like the creativity and simple plays, so results with no
        // play code also go through the free times check.
        if (result.iconCode.isBlank() || result.iconCode == com.ai.lib.model.HowToPlay.CREATIVITY.code ||
            result.iconCode == com.ai.lib.model.HowToPlay.SIMPLE.code
        ) {
            remainFreeGenerationTimes()
        } else {
            queryAvailableStyle2(result.styleCode, result.iconCode)
        }
    }

    /**
     * 设置暂存的prompt
     */
    fun setPendingPrompt(t: String) {
        // An explicit setter is needed because the property setter is renamed for the JVM to
        // assignPendingPrompt.
        pendingPrompt = t
    }

    /**
     * 分享图片，指定包名时分享到 TikTok
     */
    fun shareToTikTok(
        context: Activity,
        picData: GenerationPicData,
        isClarity2p: Boolean,
        packageName: String
    ) {
        // Stored before anything else, so the target package is still readable after a share
        // download started here completes.
        sharePackageName = packageName
        val mHighDPath = picData.mHighDPath
        var isLocalFileExist = false
        if (!TextUtils.isEmpty(mHighDPath)) {
            val file = File(mHighDPath)
            isLocalFileExist = file.exists() && file.isFile
        }
        if (isLocalFileExist) {
            // An empty packageName means a general share through MediaUtils; any non-empty value
            // takes the TikTok path below, whatever package it names.
            if (TextUtils.isEmpty(packageName)) {
                MediaUtils.shareImageToApp(context, mHighDPath, isClarity2p, packageName)
            } else {
                // The returned object drives the TikTok path; when the call yields null, the let
                // block is skipped and nothing happens.
                val tikTokOpenApi = i_2.c(context)
                tikTokOpenApi?.let {
                    if (!it.isAppInstalled()) {
                        ToastUtils.showMessage(context.getString(R.string.app_not_install))
                        return
                    }
                    // With isClarity2p, a watermarked copy is made in the cache and shared,
                    // leaving the stored high resolution file untouched.
                    val path = if (isClarity2p) {
                        ImageWatermarkUtils.addWatermarkToCache(
                            mHighDPath,
                            R.drawable.icon_save_img_watermark
                        )
                    } else {
                        mHighDPath
                    }
                    val imagesPathList = ArrayList<String>()
                    if (it.isAppInstalled() && it.isShareSupported()) {
                        // When FileProvider sharing is supported, a content URI is shared and the
                        // two receiving package names get read permission on it; otherwise the raw
                        // file path is passed.
                        if (it.isShareFileProviderSupported()) {
                            val newFile = File(path)
                            val fileUri = StorageUtils.formatFileProviderUri(context.applicationContext, newFile)
                            context.grantUriPermission("com.zhiliaoapp.musically", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.grantUriPermission("com.ss.android.ugc.trill", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            imagesPathList.add(fileUri.toString())
                        } else {
                            imagesPathList.add(path)
                        }

                        val mediaObject = ShareRequest()
                        val photoObject = ShareMediaContent()
                        val shareImageObject = ShareImageContent()
                        shareImageObject.imagePaths = imagesPathList
                        photoObject.media = shareImageObject
                        mediaObject.mediaContent = photoObject
                        mediaObject.shareFormat = Share.Format.DEFAULT
                        mediaObject.callerLocalEntry = TikTokEntryActivity::class.java.name
                        // The prompt and style name are left in TikTokEntryActivity's static
                        // fields before sharing.
                        TikTokEntryActivity.prompt = generationResult?.promptText
                        TikTokEntryActivity.style = generationResult?.themeName
                        // Image shares set userInfoFlag to false, while shareVideoFileToTikTok
                        // sets it to true.
                        AppGlobal.userInfoFlag = false
                        it.share(mediaObject)
                    } else {
                        ToastUtils.showToast("The current version is not supported", Toast.LENGTH_SHORT)
                    }
                }
            }
        } else {
            // No local file yet: a loading indicator is shown and the picture is downloaded with
            // the share type, whose outcome comes on shareDoneLiveData.
            showLoading.postValue("")
            downFile(context, picData.imgUrl, mHighDPath, DownloadType.share)
        }
    }

    /**
     * 获取视频本地路径
     */
    fun getVideoLocalPath(videoPath: String) {
        // The file check runs on the IO dispatcher; the absolute path is posted when the file
        // exists, otherwise an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(videoPath)
            titleLiveData.postValue(if (file.exists()) file.absolutePath else "")
        }
    }

    /**
     * 通用分享视频到外部第三方平台
     */
    fun shareVideo(context: Context, videoPath: String, packageName: String) {
        // Installation is only checked for a named package; getPackageInfo throws
        // NameNotFoundException when it is absent, which becomes the not-installed toast. An empty
        // packageName goes straight to MediaUtils.
        if (!TextUtils.isEmpty(packageName)) {
            val p = context.packageManager
            var installed = true
            try {
                // 是否安装了应用
                p.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                installed = false
            }

            if (!installed) {
                ToastUtils.showMessage(context.getString(R.string.app_not_install))
                return
            }
        }

        // A false return from MediaUtils.shareVideoToApp shows the share-failed message.
        val flag = MediaUtils.shareVideoToApp(context, videoPath, packageName)
        if (!flag) {
            ToastUtils.showMessage(context.getString(R.string.share_failed))
        }
    }

    /**
     * 分享视频到 TikTok
     */
    fun shareVideoFileToTikTok(
        activity: Activity,
        videoPath: String,
    ) {
        // Same TikTok share steps as shareToTikTok, but with video content, no watermark and no
        // install toast; it returns quietly when no share object is available.
        val file = File(videoPath)
        val videoPathList = ArrayList<String>()

        val tikTokOpenApi = i_2.c(activity) ?: return
        if (tikTokOpenApi.isAppInstalled() && tikTokOpenApi.isShareSupported()) {
            if (tikTokOpenApi.isShareFileProviderSupported()) {
                val fileUri = StorageUtils.formatFileProviderUri(activity.applicationContext, file)
                activity.grantUriPermission("com.zhiliaoapp.musically", fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.grantUriPermission("com.ss.android.ugc.trill", fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
                videoPathList.add(fileUri.toString())
            } else {
                videoPathList.add(videoPath)
            }

            val mediaObject = ShareRequest()
            val videoObject = ShareVideoContent()
            videoObject.videoPaths = videoPathList
            val videoObj = ShareMediaContent()
            videoObj.media = videoObject
            mediaObject.mediaContent = videoObj
            mediaObject.shareFormat = Share.Format.DEFAULT

            mediaObject.callerLocalEntry = TikTokEntryActivity::class.java.name

            TikTokEntryActivity.prompt = generationResult?.promptText
            TikTokEntryActivity.style = generationResult?.themeName

            AppGlobal.userInfoFlag = true
            tikTokOpenApi.share(mediaObject)
        } else {
            ToastUtils.showToast("The current version is not supported", Toast.LENGTH_SHORT)
        }
    }

    /**
     * 查询结果获取父主题
     */
    fun queryParentStyle(code: String, iconCode: String) {
        // On success the style is kept only in the private parentStyle field, without notifying
        // observers; a failure leaves the previous value in place.
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                queryAvailableStyleRequest(
                    code,
                    iconCode
                )
            },
            success = {
                Log.d(logTag, "queryAvailableStyle success")
                parentStyle = it
            },
            failed = { code, msg ->
                Log.d(logTag, "queryAvailableStyle failed")
            },
            isShowLoading = true,
            isShowError = true,
            )
    }

    /**
     * 获取可用风格
     */
    fun queryAvailableStyle(code: String, iconCode: String) {
        // Same request as queryParentStyle, but the style goes to availableStyleLiveData, and null
        // is posted on failure so observers can tell it apart.
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                queryAvailableStyleRequest(
                    code,
                    iconCode
                )
            },
            success = {
                Log.d(logTag, "queryAvailableStyle success")
                availableStyleLiveData.postValue(it)
            },
            failed = { code, msg ->
                Log.d(logTag, "queryAvailableStyle failed")
                availableStyleLiveData.postValue(null)
            },
            isShowLoading = true,
            isShowError = true)
    }

    /**
     * Used by regenerate; posts to secondaryStyleLiveData, with null on failure.
     */
    fun queryAvailableStyle2(code: String, iconCode: String) {
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                queryAvailableStyleRequest(
                    code,
                    iconCode
                )
            },
            success = {
                Log.d(logTag, "queryAvailableStyle success")
                secondaryStyleLiveData.postValue(it)
            },
            failed = { code, msg ->
                Log.d(logTag, "queryAvailableStyle failed")
                secondaryStyleLiveData.postValue(null)
            },
            isShowLoading = true,
            isShowError = true)
    }

    /**
     * Posts to tertiaryStyleLiveData; unlike the other two variants, a failure posts nothing.
     */
    fun queryAvailableStyle3(code: String, iconCode: String) {
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                queryAvailableStyleRequest(
                    code,
                    iconCode
                )
            },
            success = {
                Log.d(logTag, "queryAvailableStyle success")
                tertiaryStyleLiveData.postValue(it)
            },
            failed = { code, msg ->
                Log.d(logTag, "queryAvailableStyle failed")
            },
            isShowLoading = true,
            isShowError = true)
    }

    /**
     * Stores the result in generationResult before the parent style lookup and before any later
     * style filtering reads it. state 2 alone counts as done; the parent style is fetched only
     * when parentStyleCode is non-empty.
     */
    fun queryGenerationResult(logId: String) {
        AILog.tag(logTag).i("queryGenerationResult $logId")
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                fetchGenerationResult(logId)
            },
            success = {
                Log.i(logTag, "queryGenerationResult state:" + it.state)
                generationResult = it
                featureListLiveData.value = it.featureList
                if (it.state == 2) {
                    generationDoneLiveData.postValue(true)
                } else {
                    generationDoneLiveData.postValue(false)
                }
                if (!it.parentStyleCode.isNullOrEmpty()) {
                    queryParentStyle(it.parentStyleCode, it.iconCode)
                }
            },
            failed = { code, msg ->
                Log.i(logTag, "queryGenerationResult code: $code, msg: $msg")
                generationDoneLiveData.postValue(false)
            },
            isShowLoading = true)
    }

    /**
     * Loads the features of the last generation into the same fields as queryGenerationResult, but
     * posts nothing on generationDoneLiveData, and a failure is silently ignored.
     */
    fun queryLastGenerationFeatures(logId: String) {
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                fetchLastGenerationFeatures(logId)
            },
            success= {
                featureListLiveData.value = it.featureList
                generationResult = it
                if (!it.parentStyleCode.isNullOrEmpty()) {
                    queryParentStyle(it.parentStyleCode, it.iconCode)
                }
        },
        failed = { _, _ ->

        },
            isShowLoading = true
        )

    }

    /**
     * 剩余免费渲染次数
     */
    fun remainFreeGenerationTimes() {
        // The remaining count is stored in shared preferences under "remainFreeGenerationTimes"
        // before being posted; a failure is only logged.
        requestInScope(viewModel = this@GenerationResultViewModel,
            requestMethod = {
                fetchRemainFreeGenerationTimes()
            },
            success = {
                setSharedIntPreferences("remainFreeGenerationTimes", it.remainTimes)
                Log.d(logTag, "remainFreeGenerationTimes success " + it.remainTimes)
                remainTimesLiveData.postValue(it)
            },
            failed = { code, msg ->
                Log.d(logTag, "remainFreeGenerationTimes failed")

            },
            isShowLoading = true,
            isShowError = true)
    }

    /**
     * Builds an MP4 in the storage folder with FFmpeg from one or two pictures, with overlay art,
     * background music and, when isClarity2p, a watermark in the bottom right corner. The outcome
     * arrives on messageLiveData on the main thread: the video path on success, an empty string on
     * failure or when picList holds neither one nor two entries.
     */
    fun createShareVideo(
        context: Context,
        picList: List<String>,
        isClarity2p: Boolean,
        videoWidth: Int,
        videoHeight: Int,
        prompt: String
    ) {
        // The file name is the current time in milliseconds, so each call writes a new video.
        val videoPath =
            StorageUtils.getStorageDirPath(context) + File.separator + System.currentTimeMillis() + ".mp4"

        AILog.tag(logTag)
            .i("logShare" + "begin create share video path:$videoPath videoWidth:$videoWidth, videoHeight:$videoHeight picList:$picList prompt:$prompt")

        //覆盖图
        val overlayPath =
            StorageUtils.getRawFilePath(context, R.raw.overlay, "overlay.png")
        //水印图
        var watermarkPath = ""
        if (isClarity2p) {
            watermarkPath = StorageUtils.getRawFilePath(context, R.raw.watermark, "watermark.png")
        }
        //背景音乐
        val bgPath = StorageUtils.getRawFilePath(context, R.raw.bg, "bg.mp3")

        val logger = ShareVideoCreator.logger
        // Two pictures give the image-to-image video; one picture gives the text-to-image video
        // with a prompt caption.
        if (picList.size == 2) {
            val src1 = picList[0]
            val src2 = picList[1]
            // Copied out of raw resources so FFmpeg can read it as a file path.
            val loadingPath =
                StorageUtils.getRawFilePath(context, R.raw.loading, "loading.png")

            //i2i合图视频

            val callback = object : ShareVideoCreator.OnShareVideoListener {
                override fun onFailed() {
                    AILog.tag(logTag).i("logShare" + "create share video failed thread:" + Thread.currentThread().name)
                    // The listener may be called on an FFmpeg thread, so the result is handed to
                    // the main thread, where setValue is allowed.
                    AppGlobal.postToMainThread {
                        messageLiveData.value = ""
                    }
                }

                override fun onSuccess() {
                    AILog.tag(logTag).i( "logShare" +" create share video success thread:" + Thread.currentThread().name)
                    AppGlobal.postToMainThread {
                        messageLiveData.value = videoPath
                    }
                }
            }
            AppLogs.logEvent("SharePgVidCreateStart", Pair("type", "i2i"))
            // 宽高取 16 的整数倍
            val width = videoWidth - videoWidth % 16
            val height = videoHeight - videoHeight % 16
            // Scales each picture up just enough to cover width by height, then crops the
            // overflow, so the frame is always filled.
            val scaleCrop =
                "scale=(iw*sar)*max($width/(iw*sar)\\,$height/ih):ih*max($width/(iw*sar)\\,$height/ih):force_original_aspect_ratio=increase,crop=$width:$height"

            // The watermark input, when present, is the sixth input, index 5, which is why the
            // filter below overlays [5:v].
            val watermarkCmd: String =
                if (watermarkPath.isBlank()) "" else "    -i $watermarkPath "
            // Cuts the composed video to 10 seconds and, with a watermark, pins it to the bottom
            // right corner.
            val watermarkFilter = if (watermarkPath.isBlank()) {
                "       [fv]scale=$width:$height,trim=duration=10[v]; "
            } else {
                "       [fv]scale=$width:$height,trim=duration=10[mv];        [mv][5:v]overlay=x='W-w':y='H-h'[v];"
            }
            // Inputs are the first picture looped 5 s, the second looped 7 s, the loading image,
            // the overlay delayed by 4 s, and the music. The first picture zooms in by 0.0055 a
            // frame up to 1.2 and back, is cut at 4 s and cross-fades into the second from 3 s for
            // 1 s. The overlay shows from 3 to 11 s, and the 150 by 150 loading image sits centred
            // for the first 3 s, fading in at 1 s and out at 3.8 s.
            val cmd = "-s ${width}x$height " +
                    "   -hide_banner -stats -v panic " +
                    "   -loop 1 -t 5 -i $src1" +
                    "    -loop 1 -t 7 -i $src2" +
                    "    -itsoffset 0 -i $loadingPath" +
                    "    -itsoffset 4 -i $overlayPath" +
                    "    -i $bgPath " +
                    watermarkCmd +
                    "   -filter_complex \"       [0:v]$scaleCrop[v0];" +
                    "        [1:v]$scaleCrop[v1];" +
                    "        [v0]scale=1000:-1,zoompan=z='if(gte(zoom,1.2)+eq(ld(1),1)*gt(zoom,1),zoom-0.0055*st(1,1),zoom+0.0055+0*st(1,0))':x='iw/2-(iw/zoom/2)':y='ih/2-(ih/zoom/2)':d=96:s=${width}x$height,trim=duration=4[v00];" +
                    "        [v00][v1]xfade=duration=1:offset=3:transition=distance[v01];" +
                    "        [2:v]scale=150:150,fade=t=in:st=1:d=0.3:alpha=1,fade=t=out:st=3.8:d=0.2:alpha=1[v2];" +
                    "        [3:v]$scaleCrop[v3];" +
                    "        [v01][v3]overlay=x=0:y=0:enable='between(t,3,11)'[ov];" +
                    "        [ov][v2]overlay=(W-w)/2:(H-h)/2:enable='between(t,0,3)'[fv]; " +
                    watermarkFilter +
                    "       [4:a]adelay=0|0[a]\"    -map [v] -map [a] -r 24 -b:v 2M -minrate:v 2M -preset ultrafast" +
                    "    -strict -2 -crf 22 -movflags +faststart -threads 4 -tune zerolatency -y $videoPath"
            logger.i("final cmd: ffmpeg $cmd")
            val startTime = SystemClock.uptimeMillis()
            // The listener and start time are wrapped in FFmpegCompletionCallback; the two empty
            // lambdas are the other callbacks of executeAsync.
            FFmpegExecutor.executeAsync(cmd, FFmpegCompletionCallback(callback, startTime), { }, { })
        } else if (picList.size == 1) {
            val src1 = picList[0]
            var loadingImgPath = "";
            // The aspect ratio picks the loading art: equal sides give the square image, wider
            // than tall the landscape one, taller than wide the portrait one; for example 1280 by
            // 720 gives about 1.78 and the landscape image.
            val ratio = videoWidth.toFloat() / videoHeight.toFloat()
            if (ratio == 1.0f) {
                loadingImgPath = StorageUtils.getRawFilePath(
                    context,
                    R.raw.loading_t2i_square,
                    "loading_t2i_square.png"
                )
            } else if (ratio > 1) {
                loadingImgPath = StorageUtils.getRawFilePath(context, R.raw.loading_t2i_land, "loading_t2i_land.png")
            } else if (ratio < 1) {
                loadingImgPath = StorageUtils.getRawFilePath(context, R.raw.loading_t2i_port, "loading_t2i_port.png")
            }

            //t2i图片视频
            val callback = object : ShareVideoCreator.OnShareVideoListener {
                override fun onFailed() {
                    AILog.tag(logTag).i("logShare" + "create share video failed thread:" + Thread.currentThread().name)
                    AppGlobal.postToMainThread {
                        messageLiveData.value = ""
                    }
                }

                override fun onSuccess() {
                    AILog.tag(logTag).i("logShare" + " create share video success thread:" + Thread.currentThread().name)
                    AppGlobal.postToMainThread {
                        messageLiveData.value = videoPath
                    }
                }
            }
            AppLogs.logEvent("SharePgVidCreateStart", Pair("type", "t2i"))

            //要显示的文本长度
            val labelCount = ((videoWidth - 40) / 25 * 2)
            val label = prompt.substring(0, min(labelCount, prompt.length))
            var labels = ""
            for (index in label.indices) {
                val c = label[index]
                // Each character gets a {\k2} karaoke tag, which in ASS means 2 centiseconds, so
                // the caption appears one letter at a time; \N after index labelCount / 2 (41 in
                // the example) forces the line break.
                labels += "{\\k2}" + c.toString()
                if (index == labelCount / 2) {
                    labels += "\\N"
                }
            }

            // Uses >=, so a prompt exactly labelCount long also gets "..." although nothing was
            // cut; an 82 character prompt at width 1080 shows all 82 plus the dots, a 50 character
            // one shows no dots.
            val hasMore = prompt.length >= labelCount
            // An ASS subtitle script with one Writer style in the bundled font, whose single
            // dialogue line runs from 0 to 1 s, 140 px from the bottom; {prompt} is replaced below
            // with the tagged caption.
            val mBase =
                "\n[Script Info]\nScriptType: v4.00+\nWrapStyle: 2\n\n[V4+ Styles]\nFormat: Name,  Fontname,  Fontsize,  PrimaryColour,  SecondaryColour,  OutlineColour,  BackColour,  Bold,  Italic,  Underline,  StrikeOut,  ScaleX,  ScaleY,  Spacing,  Angle,  BorderStyle,  Outline,  Shadow,  Alignment,  MarginL,  MarginR,  MarginV,  Encoding\n" +
                        "Style: Writer, Smiley Sans Oblique,  25,  &H00FFFFFF, &HFF0000FF, &HFF000000, &H00000000, 0, 0, 0, 0, 100, 100, 0, 0, 1, 0, 0, 2.0,2,10,10,10,1\n\n" +
                        "[Events]\nFormat: Layer,  Start,  End,  Style,  Name,  MarginL,  MarginR,  MarginV,  Effect,  Text\n" +
                        "Dialogue: 0, 0:00:00.00, 0:00:1.00, Writer, , 0, 0, 140, ,{prompt}" + "\n    "
            val scriptPrompt = mBase.replace(
                "{prompt}",
                if (hasMore) "$labels..." else labels,
                false
            )
            logger.d("scriptPrompt: $scriptPrompt")
            // The script goes to a fresh temp file; fos.use closes the stream even if the write
            // throws.
            val scriptFile = File.createTempFile("scripts", "${System.currentTimeMillis()}.ass")
            val fos = FileOutputStream(scriptFile)

            fos.use {
                it.write(scriptPrompt.toByteArray())
                it.flush()
            }

            val fontPath = StorageUtils.getFontFilePath(
                context,
                LibRaw.smiley,
                "smiley.ttf"
            )
            // The ass filter is given the folder of the copied font file as fontsdir, so the font
            // named in the script can be found there.
            val fontsDir = File(fontPath).parent
            val scriptPath = scriptFile.absolutePath

            val scaleCrop =
                "scale=(iw*sar)*max($videoWidth/(iw*sar)\\,$videoHeight/ih):ih*max($videoWidth/(iw*sar)\\,$videoHeight/ih):force_original_aspect_ratio=increase,crop=$videoWidth:$videoHeight"
            val watermarkCmd: String =
                if (watermarkPath.isBlank()) "" else "    -i $watermarkPath "
            // The overlay art shows from 2 to 11 s and the video is cut to 10 s; with a watermark,
            // input 6, it is then pinned to the bottom right corner.
            val watermarkFrame =
                if (watermarkPath.isBlank()) "[mv][v2]overlay=x=0:y=0:enable='between(t,2,11)',trim=duration=10[v]; "
                else "[mv][v2]overlay=x=0:y=0:enable='between(t,2,11)',trim=duration=10[qv]; [qv][6:v]overlay=x='W-w':y='H-h'[v];"
            // The picture is loaded three times: input 0 looped 10 s carries the loading art and
            // caption, input 4 is concatenated before it, and input 5 is mapped as a first video
            // stream encoded as PNG with the attached_pic disposition, so the file carries the
            // picture as its cover.
            val cmd = "-s ${videoWidth}x$videoHeight " +
                    "   -hide_banner -stats -v panic " +
                    "-loop 1 -t 10 -i $src1" +
                    " -i $loadingImgPath" +
                    " -itsoffset 2 -i $overlayPath" +
                    " -i $bgPath" +
                    " -i $src1" +
                    " -i $src1 " +
                    watermarkCmd +
                    "-filter_complex \"[0:v]$scaleCrop[v0]; [1:v]$scaleCrop[v1]; [2:v]$scaleCrop[v2]; [4:v]$scaleCrop[v4]; [5:v]$scaleCrop[v5]; " +
                    "[v0][v1]overlay=x=0:y=0,ass=$scriptPath:fontsdir=$fontsDir[mvtmp]; [v4][mvtmp]concat=n=2:v=1[mv]; " +
                    watermarkFrame +
                    "[3:a]adelay=0|0[a]\" -map [v5] -map [v] -map [a] -r 24 -b:v 2M -minrate:v 2M -preset ultrafast -strict -2 -crf 22 -movflags +faststart -threads 4 -tune zerolatency -y -c:v:0 png -disposition:v:0 attached_pic $videoPath"

            logger.i("final cmd: ffmpeg $cmd")
            val startTime = SystemClock.uptimeMillis()
            // 创建 FFmpeg 分享视频任务
            FFmpegExecutor.executeAsync(cmd, EventPurgeCallback(callback, startTime), { }, { })
        } else {
            // Any other picture count ends at once with the same empty-string failure signal as a
            // failed FFmpeg run.
            AppGlobal.postToMainThread {
                messageLiveData.value = ""
            }
        }

    }

    /** Loads the video styles of this result; videoStylesLoadedLiveData tells when they are in. */
    fun loadAllVideoStyles() = getAllVideoStylizationTransition()

    /** Posts on titleLiveData the local copy of the video with this key, or "" when it is not downloaded. */
    fun loadVideoLocalPath(key: String) =
        getVideoLocalPath(StorageUtils.getLocalPath(AppGlobal.application, key))

    /** A source picture of the share video; its path comes back on shareFilePathLiveData. */
    fun downloadShareVideoFile(context: Context, key: String, destPath: String, isOrigin: Boolean) =
        downShareVideoFile(context, key, destPath, isOrigin)

    /**
     * Same as downFile, for callers that use this name; position defaults to 0.
     */
    fun downloadImageFromS3(
        context: Context,
        key: String,
        destPath: String,
        downloadType: DownloadType,
        position: Int = 0
    ) = downFile(context, key, destPath, downloadType, position)

    /**
     * Records the played video file against its S3 key, so the video of that style is found
     * locally next time; nothing is recorded without a file.
     */
    fun saveVideoHistory(localPath: String?) {
        // Nothing is stored unless there is a view, a style with a matching detail whose imgUrl is
        // non-empty, and an existing regular file at localPath.
        val view = videoResultView ?: return
        val style = view.style ?: return
        val key = view.findDetailInfo(style.styleTag)?.imgUrl
        if (localPath.isNullOrEmpty() || key.isNullOrEmpty() || !File(localPath).isFile) return
        viewModelScope.launch(Dispatchers.IO) {
            // The database insert runs on the IO dispatcher, pairing the S3 key with the local
            // path.
            AppDatabase.getInstance(AppGlobal.application).s3VideoLocalDao
                .insertRecords(S3VideoLocalEntity(key, localPath))
        }
    }

    /** Saves the playing video to the gallery; the style name goes with the save event. */
    fun saveVideo(localPath: String?, styleName: String) {
        // A missing path or a path that is not a regular file shows the save-failed toast, and no
        // event is logged.
        if (localPath.isNullOrEmpty() || !File(localPath).isFile) {
            ToastUtils.showToast(AppGlobal.application.getString(R.string.save_failed), Toast.LENGTH_SHORT)
            return
        }
        // The event is logged before the save, so it is recorded whether or not saveVideoToGallery
        // then succeeds.
        AppLogs.logEvent("VideoGenArtwkSave", Pair("Effect", styleName))
        saveVideoToGallery(AppGlobal.application, localPath)
    }

    fun loadInspired(logId: String) {
        // A blank id makes no request; otherwise the list is fetched with no loading indicator and
        // no error shown, and a failure posts nothing.
        if (logId.isBlank()) {
            return
        }
        requestInScope(
            viewModel = this,
            requestMethod = {
                loadInspiredRequest(logId)
            },
            success = {
               inspiredListLiveData.postValue(it)
            },
            failed = { _, _ ->
            },
            isShowLoading = false,
            isShowError = false,
        )
    }
}
