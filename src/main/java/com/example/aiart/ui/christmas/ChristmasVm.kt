/*
 * Backs the Christmas album screens: it fetches the album list, the album details and the album
 * sign info from the server, downloads each cover or detail thumbnail into the local cache, and
 * renders a share video with FFmpeg. Results reach the UI only through the LiveData fields.
 * Downloads go into the download directory first and are then renamed to the cache path that
 * StorageUtils gives for the key. The share video path is kept in outputVideoPath between
 * createShareVideo and the shared listener that publishes it, so a newer render replaces the path
 * an older one would post.
 */
package com.example.aiart.ui.christmas

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.network.server.response_model.AlBumImageBean
import com.ai.lib.network.server.response_model.ChrisInfoBean
import com.ai.lib.utils.AppGlobal
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.example.aiart.Drawable2
import com.example.loglib.AILog
import analytics.EventTracker
import base.BaseViewModel
import downloader.FileDownloader
import drawables.ShareResourceIds
import fonts.ShareResources
import media.sharevideo.AppLogs
import app.s3download.StorageUtils
import java.io.File
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChristmasVm : BaseViewModel() {
    private val firstPage = 1
    /**
     * loadAlbumList always asks for the first page with this size, so at most 200 albums are
     * fetched.
     */
    private val pageSize = 200
    var currentPage = firstPage
    val albumList by lazy { MutableLiveData<List<AlBumBean>>() }
    /**
     * Renames the generated getter on the JVM so it cannot clash with the signature of the
     * explicit getAlbumImageList() method below.
     */
    @get:JvmName("albumImageListData")
    private val albumImageList by lazy { MutableLiveData<List<AlBumImageBean>>() }
    val albumSign by lazy { MutableLiveData<AlBumBean>() }
    /**
     * Holds the keys of thumbnail downloads that have started, so repeated list loads do not start
     * a second transfer for the same key. A key is removed only after a successful move, so after
     * an error or a failed rename later calls for that key return early.
     */
    private val downloadingKeys: MutableSet<String> = mutableSetOf()
    /**
     * Carries the logId or logDetailId whose thumbnail transfer has completed. It is set before
     * the file is renamed into the cache path.
     */
    val thumbnailReady = MutableLiveData<String>()
    val downloadedPath: MutableLiveData<String> = MutableLiveData()

    var shareVideoPath = MutableLiveData<String>()
    /**
     * Reads outputVideoPath when the callback fires, not when the render starts, so it posts
     * whatever path the latest createShareVideo call assigned.
     */
    private val shareListener = (object : AppLogs.OnShareVideoListener {
        override fun onFailed() {
            AILog.tag(
                "christmas"
            )
                .i("logShare" + "create share video failed" + " thread:" + Thread.currentThread().name)
        }

        override fun onSuccess() {
            AILog.tag(
                "christmas"
            )
                .i("logShare" + " create share video success" + " thread:" + Thread.currentThread().name)
            // postValue is used because FFmpegKit runs this completion callback on a background
            // thread.
            shareVideoPath.postValue(outputVideoPath)
        }
    })
    private var outputVideoPath = ""
    var unlockSuccess = MutableLiveData<Boolean>()
    var unlocking = MutableLiveData<Boolean>()
    val shareStatus = MutableLiveData<String>()
    /**
     * Publishes the cached file path at once if the file is already cached. Otherwise it shows
     * loading and starts a transfer whose DownloadListener moves the file into the cache and hides
     * loading. It sets downloadedPath with setValue, so it must be called on the main thread.
     */
    fun downloadFile(key: String?) {
        if (key == null || key.isBlank()) return
        // A null cache path for the key means there is no place to store the file, so nothing is
        // downloaded.
        val detailCachePath = StorageUtils.getCachePath(AppGlobal.application, key) ?: return
        // An empty path counts as not cached and falls through to a download.
        val chrisFile = if (!TextUtils.isEmpty(detailCachePath)) {
            val file = File(detailCachePath)
            file.exists() && file.isFile
        } else {
            false
        }
        if (chrisFile) {
            downloadedPath.value = detailCachePath
            return
        }
        showLoading.postValue("")
        Log.i("downloadFileFromS3", "start downfile success" + " key=" + key)
        // The trailing separator makes targetDirPath a directory prefix. The listener joins it
        // with the cached file name to find where the transfer wrote its file.
        val targetDirPath =
            StorageUtils.getDownloadDir(AppGlobal.application) + File.separator
        val targetDir = File(targetDirPath)
        FileDownloader.download(
            AppGlobal.application,
            key,
            targetDir,
            DownloadListener(targetDirPath, detailCachePath, this)
        )

    }

    /**
     * Works like downloadFile but shows no loading and publishes nothing when the file is already
     * cached. It reports completion through thumbnailReady with the given id, and skips keys that
     * are already in downloadingKeys.
     */
    fun downloadThumbnail(key: String?, logDetailId: String) {
        if (key == null || key.isBlank()) return
        val detailCachePath = StorageUtils.getCachePath(AppGlobal.application, key) ?: return
        val chrisFile = if (!TextUtils.isEmpty(detailCachePath)) {
            val file = File(detailCachePath)
            file.exists() && file.isFile
        } else {
            false
        }
        if (chrisFile) {
            return
        }
        if (downloadingKeys.contains(key)) {
            return
        }
        downloadingKeys.add(key)
        Log.i("downloadFileFromS3", "start downfile success" + " key=" + key)
        val targetDirPath =
            StorageUtils.getDownloadDir(AppGlobal.application) + File.separator
        val targetDir = File(targetDirPath)
        FileDownloader.download(
            AppGlobal.application,
            key,
            targetDir,
            object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    // States are compared by ordinal. Only COMPLETED leads to the move, and other
                    // states such as IN_PROGRESS are ignored.
                    if (state != null && TransferState.COMPLETED.ordinal == state.ordinal) {
                        thumbnailReady.value = logDetailId
                        var moveSuccess = false
                        // The download lands in the folder under the key's name.
                        val tempFile = File(targetDirPath, File(detailCachePath).name)
                        if (tempFile.exists()) {
                            val destFile = File(detailCachePath)
                            val dir = destFile.parentFile?.absolutePath
                            var dirExists = false
                            // renameTo fails when the destination folder does not exist, so the
                            // parent folders of the cache path are created first when they are
                            // missing.
                            if (!TextUtils.isEmpty(dir)) {
                                dirExists = File(dir!!).run { exists() && isDirectory }
                            }
                            if (!dirExists) {
                                destFile.parentFile?.mkdirs()
                            }
                            // renameTo returns false instead of throwing. A false result leaves
                            // the file in the download folder and the key in downloadingKeys.
                            moveSuccess = tempFile.renameTo(destFile)
                        }
                        if (moveSuccess) {
                            downloadingKeys.remove(key)
                        }
                    }
                }

                override fun onProgressChanged(
                    id: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long,
                ) {

                }

                // Only logs the error, so the key stays in downloadingKeys and thumbnailReady is
                // never set for it.
                override fun onError(
                    id: Int,
                    ex: Exception?,
                ) {
                    Log.i(
                        "downloadFileFromS3",
                        "onError " + " id=" + id + " message=" + ex?.message
                    )
                }
            }
        )
    }

    /**
     * This listener holds the view model so it can publish the path and hide the loading
     * indicator. Loading is hidden once the transfer completes or fails, even when the move fails.
     */
    class DownloadListener(
        private val targetDirPath: String,
        private val detailCachePath: String,
        private val vm: ChristmasVm,
    ) : TransferListener {
        /**
         * On COMPLETED it moves the file into the cache path the same way as the thumbnail
         * listener. Only a successful rename publishes the path, while loading is dismissed in
         * both cases.
         */
        override fun onStateChanged(id: Int, state: TransferState?) {
            if (state != null && TransferState.COMPLETED.ordinal == state.ordinal) {
                var moveSuccess = false
                // The download lands in the folder under the key's name.
                val tempFile = File(targetDirPath, File(detailCachePath).name)
                if (tempFile.exists()) {
                    val destFile = File(detailCachePath)
                    val dir = destFile.parentFile?.absolutePath
                    var dirExists = false
                    if (!TextUtils.isEmpty(dir)) {
                        dirExists = File(dir!!).run { exists() && isDirectory }
                    }
                    if (!dirExists) {
                        destFile.parentFile?.mkdirs()
                    }
                    moveSuccess = tempFile.renameTo(destFile)
                }
                if (moveSuccess) {
                    // setValue is used here, so this callback has to arrive on the main thread.
                    vm.downloadedPath.value = detailCachePath
                }
                vm.dismissLoading.postValue(true)
            }
        }


        override fun onProgressChanged(
            id: Int,
            bytesCurrent: Long,
            bytesTotal: Long,
        ) {

        }


        /**
         * A failed transfer hides loading but leaves downloadedPath unchanged, so observers see no
         * path.
         */
        override fun onError(id: Int, ex: Exception?) {
            Log.i("downloadFileFromS3", "onError " + " id=" + id + " message=" + ex?.message)
            vm.dismissLoading.postValue(true)
        }
    }

    /**
     * Requests the images of one album for the current user. A non-empty reply is posted and a
     * thumbnail download starts for each image, keyed by thumbnailUrl and reported under
     * logDetailId. An empty reply or a failure changes nothing.
     */
    fun loadAlbumDetails(logId: String) {
        requestInScope(
            viewModel = this,
            requestMethod = {
                val userId = com.ai.lib.utils.AppGlobal.userId
                val params = JsonRequestBody.Builder()
                    .putString("logId", logId)
                    .putString("userId", userId)
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.getInstance().queryLogDetail(params)
            },
            success = { response: List<AlBumImageBean> ->
                if (response.isNotEmpty()) {
                    albumImageList.postValue(response)
                    for (item in response) {
                        downloadThumbnail(
                            item.thumbnailUrl,
                            item.logDetailId!!
                        )
                    }
                }
            },
            failed = { _: Int, _: String ->
            },
            true,
            null,
            false
        )
    }

    /**
     * Gives observers the album image list; inside Kotlin code the property itself is private.
     */
    fun getAlbumImageList(): MutableLiveData<List<AlBumImageBean>> {
        return albumImageList
    }


    fun loadAlbumList() {
        requestInScope(
            this,
            {
                // The page is reset on every call, so each call reloads the same first page.
                currentPage = firstPage
                val params = JsonRequestBody.Builder()
                    .put("page", currentPage)
                    .put("pageSize", pageSize)
                    .putString("userId", AppGlobal.userId)
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.getInstance().queryLogPage(params)
            },
            { response: List<AlBumBean> ->
                if (response.isNotEmpty()) {
                    albumList.postValue(response)
                    for (item in response) {
                        downloadThumbnail(
                            item.coverImgUrl,
                            item.logId!!
                        )
                    }
                }
            },
            { _: Int, _: String ->
            },
            true,
            null,
            false
        )
    }

    /**
     * Builds one FFmpeg command from the picture paths and runs it asynchronously. strings must
     * hold at least one path, because strings[0] is read for the output size. The result arrives
     * through shareListener and then through shareVideoPath.
     */
    fun createShareVideo(strings: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            outputVideoPath =
                "${StorageUtils.getDownloadDir(AppGlobal.application)}${File.separator}${System.currentTimeMillis()}.mp4"

            val mask = StorageUtils.getResFilePath(
                AppGlobal.application,
                Drawable2.overlay2, "overlay2.png"
            )

            val videoBgAudio =
                StorageUtils.getResFilePath(
                    AppGlobal.application, Drawable2.share_merry_bg_audio,
                    "share_merry_bg_audio.mp3"
                )
            val fileP = strings[0]
            var size: Size? = null
            try {
                val bitmapOptions = BitmapFactory.Options()
                bitmapOptions.inJustDecodeBounds = true
                // With inJustDecodeBounds set, only the width and height are read and no pixels
                // are decoded. The 300x400 fallback applies only when an exception is thrown.
                BitmapFactory.decodeFile(fileP, bitmapOptions)
                bitmapOptions.inSampleSize = 1
                bitmapOptions.inJustDecodeBounds = false
                size = Size(bitmapOptions.outWidth, bitmapOptions.outHeight)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val outputPath = outputVideoPath
            val listener = shareListener
            val width = size?.width ?: 300
            val height = size?.height ?: 400
            val context: Application = AppGlobal.application
            // stop any ffmpeg session that is still running
            FFmpegKit.cancel()
            val titles = listOf(
                "Trying the AI Christmas Trend. So Crazy!",
                "Letting AI turn me into Christmas style!",
                "Christmas AI is so creepy!",
                "Christmas AI did me so dirty!",
                "Letting AI create Christmas Pics for me!",
                "See what Christmas AI turned me into?"
            )
            // Picks one of the six captions at random; it is later drawn on the first picture.
            val title = titles[Random.nextInt(titles.size)]
            // Only the folder is kept because the drawtext filter builds the font path as that
            // folder plus /smiley.ttf.
            val fontDir = File(StorageUtils.getFontFilePath(context, ShareResources.smiley, "smiley.ttf")).parent
            val ratio = width.toFloat() / height
            // A square first picture keeps its own size, a landscape one gives 640x480 and a
            // portrait one gives 480x640. For example, 1080x1920 has a ratio of 0.5625 and gives
            // 480x640.
            val outSize = if (ratio == 1.0f) {
                Pair(width, height)
            } else if (ratio > 1.0f) {
                Pair(640, 480)
            } else {
                Pair(480, 640)
            }
            // at most nine pictures, followed by the closing frame
            val imageList = ArrayList<String>()
            // For example, 12 paths keep the first nine, and with the closing frame the list holds
            // ten entries.
            if (strings.size >= 9) {
                imageList.addAll(strings.subList(0, 9))
            } else {
                imageList.addAll(strings)
            }
            val lastIndexPic = StorageUtils.getResFilePath(
                context,
                ShareResourceIds.share_last_index_down_ffmpeg, "share_last_index_down_ffmpeg.png"
            )
            imageList.add(lastIndexPic)
            val outWidth = outSize.first
            val outHeight = outSize.second
            val args = ArrayList<String>()
            args.add("-s ${outWidth}x${outHeight} ")
            val totalDuration = 10f
            // Splits ten seconds across the user pictures; the closing frame is not counted. Ten
            // entries give 10/9 = 1.11 seconds each, and two entries give 10.00.
            val durationText = String.format(Locale.US, "%.2f", totalDuration / (imageList.size - 1))
            var imageDuration = 1.11f
            try {
                imageDuration = durationText.toFloat()
            } catch (e: Exception) {
            }
            // Each picture becomes a looped still input lasting imageDuration, so input index i
            // matches imageList[i].
            for (i in 0 until imageList.size) {
                args.add("-loop 1 -t $imageDuration -i ${imageList[i]}")
            }
            // Input order matters to the filter: the mask is input imageList.size and the audio is
            // input imageList.size + 1.
            args.add("-i $mask")
            args.add("-i $videoBgAudio")
            val watermarkPath = ""
            if (watermarkPath.isBlank()) {
                args.add("")
            } else {
                args.add(" -i $watermarkPath ")
            }
            val filter = StringBuilder()
            val xfade = StringBuilder()
            var lastLabel = "v0"
            for (i in 0 until imageList.size) {
                if (i == 0) {
                    // Scales the picture until it covers the output frame, crops it to the exact
                    // size, then centres the caption 50 pixels from the top on a white box.
                    filter.append("[$i:v]scale=(iw*sar)*max($outWidth/(iw*sar)\\,$outHeight/ih):ih*max($outWidth/(iw*sar)\\,$outHeight/ih):force_original_aspect_ratio=increase,crop=$outWidth:$outHeight[votemp];")
                    filter.append("[votemp]drawtext=fontfile=$fontDir/smiley.ttf:text=$title:fontsize=25:fontcolor=black:x=(w-text_w)/2:y=50:box=1:boxcolor=white:borderw=20:bordercolor=white[v$i];")
                } else {
                    filter.append("[$i:v]scale=(iw*sar)*max($outWidth/(iw*sar)\\,$outHeight/ih):ih*max($outWidth/(iw*sar)\\,$outHeight/ih):force_original_aspect_ratio=increase,crop=$outWidth:$outHeight[v$i];")
                }
                // The last entry has no successor, so it starts no fade.
                if (i != imageList.size - 1) {
                    val next = i + 1
                    // Each fade lasts 0.1 seconds, so each start moves 0.1 earlier per step. With
                    // 1.11-second pictures the offsets are 1.01, then 2.02, then 3.03.
                    var offset = (imageDuration - 0.1f) * next
                    try {
                        offset = String.format(Locale.US, "%.2f", offset).toFloat()
                    } catch (e: Exception) {
                    }
                    xfade.append("[$lastLabel][v$next]xfade=transition=fade:duration=0.1:offset=$offset[$lastLabel$next];")
                    // Labels grow by appending indices, for example v0, then v01, then v012, so
                    // each fade feeds the next one and the final label names the whole chain.
                    lastLabel += next
                }
            }
            // the overlay picture is the input right after the images
            filter.append("[${imageList.size}:v]scale=(iw*sar)*max($outWidth/(iw*sar)\\,$outHeight/ih):ih*max($outWidth/(iw*sar)\\,$outHeight/ih):force_original_aspect_ratio=increase,crop=$outWidth:$outHeight[v${imageList.size}];")
            filter.append(xfade.toString())
            // The mask is shown from time 0 to totalDuration minus 0.1 for each fade after the
            // first. With ten entries that is 10 - 8 * 0.1 = 9.2 seconds. The result is scaled and
            // cropped to the output size again.
            filter.append(
                "[$lastLabel][v${imageList.size}]overlay=x=0:y=0:enable='between(t,0,"
                        + (totalDuration - (imageList.size - 2) * 0.1f) + ")',scale=(iw*sar)*max(" + outWidth + "/(iw*sar)\\," + outHeight
                        + "/ih):ih*max(" + outWidth + "/(iw*sar)\\," + outHeight
                        + "/ih):force_original_aspect_ratio=increase,crop=" + outWidth + ":" + outHeight + "[ov];"
            )
            if (watermarkPath.isBlank()) {
                filter.append("       [ov]scale=$outWidth:$outHeight[vv]; ")
            } else {
                filter.append("       [ov]scale=$outWidth:$outHeight,trim=duration=10[mv];        [mv][${imageList.size + 2}:v]overlay=x='W-w':y='H-h'[vv];")
            }
            // Appends the audio step last. It takes input imageList.size + 1 with no delay on
            // either channel and names it [a]. The quotes keep the whole graph as a single
            // FFmpegKit argument.
            args.add("-filter_complex \"" + filter.append("[${imageList.size + 1}:a]adelay=0|0[a]") + "\"")
            // Only the filter outputs [vv] and [a] go into the file, so the raw inputs are not
            // copied through.
            args.add("-map [vv]")
            args.add("-map [a]")
            args.add("-r 24")
            args.add("-b:v 2M")
            args.add("-minrate:v 2M")
            args.add("-crf 22")
            args.add("-preset ultrafast")
            args.add("-strict -2")
            args.add("-movflags +faststart")
            args.add("-threads 4 -tune zerolatency")
            // -y lets FFmpeg overwrite the output file, and the path must come last as the output.
            args.add("-y ")
            args.add(outputPath)
            // Joins the pieces with spaces. Empty pieces only add extra spaces, which FFmpegKit
            // skips when it splits the command.
            val cmd = args.joinToString(" ")
            AppLogs.logger.i("final cmd: ffmpeg $cmd")
            // Only the completion callback acts. The two empty lambdas are the log and statistics
            // callbacks.
            FFmpegKit.executeAsync(
                cmd,
                { session ->
                    if (ReturnCode.isSuccess(session.returnCode)) {
                        listener.onSuccess()
                    } else {
                        listener.onFailed()
                    }
                },
                { },
                { }
            )
        }
    }

    /**
     * Reads userId from the ai_art_sp preferences rather than AppGlobal.userId, and sends an empty
     * string when none is stored. A reply is converted to an album and posted to albumSign, while
     * a failure is ignored.
     */
    fun getAlbumSign(logId: String) {

        requestInScope(
            viewModel = this,
            requestMethod = {
                val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                val params = JsonRequestBody.Builder()
                    .putString("userId", sp.getString("userId", ""))
                    .putString("logId", logId)
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.getInstance().queryCollectionLogInfo(params)
            },
            success = { response: ChrisInfoBean ->
                albumSign.postValue(response.convertToAlbum())
            },
            failed = { _: Int, _: String ->
            }
        )
    }

    /**
     * unlocking is set to true before the request and back to false on either outcome. Only
     * success posts unlockSuccess and logs AIProfileAlbumUnlockSuc, and a failure logs
     * AIProfileAlbumUnlockFailed without touching unlockSuccess.
     */
    fun unlockByTikTok(logId: String) {
        requestInScope(
            viewModel = this,
            requestMethod = {
                unlocking.value = true
                val params = JsonRequestBody.Builder()
                    .putString("logId", logId)
                    .putString("userId", AppGlobal.userId)
                    .build()
                    .toRequestBody()
                RequestServerApiInterface.getInstance().shareUnlockGenLog(params)
            },
            success = { response: String ->
                unlocking.value = false
                unlockSuccess.postValue(true)
                EventTracker.logEvent("AIProfileAlbumUnlockSuc")
            },
            failed = { _: Int, _: String ->
                unlocking.value = false
                EventTracker.logEvent("AIProfileAlbumUnlockFailed")
            }
        )
    }
}
