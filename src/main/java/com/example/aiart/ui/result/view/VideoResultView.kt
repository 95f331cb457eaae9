/*
 * Drives the video result screen: chooses which style's video to show, downloads missing video and
 * cover files, sizes the views to the media, and plays, pauses and resumes a VideoView.
 * showVideoResult wires up the listener classes and opens the first style. changeVideo either
 * starts an S3 download or calls playVideo, and a downloaded cover comes back through
 * coverPathLiveData to showCoverImage. The listeners write into shared fields:
 * VideoPreparedListener stores the MediaPlayer and seeks to mLastVideoIndex, which pauseVideo
 * fills and changeVideo and the replay button reset to 0.
 */
package com.example.aiart.ui.result.view

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ai.lib.file.AiS3DownloadFileInfo
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.VideoStyleModel
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.DimensionResources
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.google.gson.Gson
import app.s3download.S3DownloadHelper
import app.s3download.StorageUtils
import app.ui.binding.VideoResultBinding
import java.io.File

/**
 * Must be registered as a lifecycle observer for the pause, resume and destroy handling to run.
 */
class VideoResultView(
    var mViewModel: GenerationResultViewModel,
    var mBinding: VideoResultBinding
) : DefaultLifecycleObserver {
    /**
     * Set together with mPosition by changeVideo. mPosition starts at -1, so the first
     * changeVideo(0, …) passes its same-position check.
     */
    var mStyle: VideoStyleModel? = null
    var mPosition = -1
    /**
     * Set by VideoPreparedListener when the VideoView prepares and null until then; in that case
     * playVideo falls back to the VideoView and resumeVideo's direct calls do nothing.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Playback position in milliseconds saved by pauseVideo; any value above 0 makes the next
     * prepare or playVideo seek there first.
     */
    var mLastVideoIndex: Long = 0
    /**
     * Set in onDestroy so that cover paths delivered afterwards are ignored.
     */
    var mDestroyed = false
    /**
     * Whether pauseVideo found the video playing; onResume calls resumeVideo only when this is
     * true.
     */
    var mWasPlaying = false
    val logTag = "logGenerateResult"
    /**
     * Empty until playVideo runs and again after each style change; getCoverPath and resumeVideo
     * read it, so an empty value means no video has been set for the current style yet.
     */
    var mVideoPath = ""
    /**
     * Cover files downloaded by the view model arrive here as local paths. Empty paths are
     * skipped, and nothing is shown after onDestroy.
     */
    fun observeCoverDownload(owner: LifecycleOwner) {
        mViewModel.coverPathLiveData.observe(owner) { path ->
            Log.d(
                logTag,
                "mVideoCoverDownloadResult  path:$path"
            )
            if (mDestroyed) {
                return@observe
            }
            if (!TextUtils.isEmpty(path)) {
                showCoverImage(path)
            }
        }
    }

    /** The shown style and its place in the list, under the names the screen reads. */
    val style: VideoStyleModel?
        get() = mStyle
    val position: Int
        get() = mPosition

    /**
     * The getter gets its own JVM name because the getCoverPath() method already exists and would
     * clash with the property's default getter name.
     */
    @get:JvmName("coverPathValue")
    val coverPath: String
        get() = getCoverPath()

    /** The file the player was last given; empty before any video played. */
    fun getCurrentPlayingLocalPath(): String = mVideoPath

    /**
     * Shows a loaded result: sizes the views to it, hooks up the player and the replay button, and
     * shows the first style's video.
     */
    fun showVideoResult(result: GenerationResult) {
        // Sizes the views from the result's own width and height first; zero values fall back to
        // the screen-based ratio in updateVideoSize.
        updateVideoSize(result.width, result.height)
        mBinding.videoView.setOnPreparedListener(VideoPreparedListener(this))
        mBinding.videoView.setOnCompletionListener(VideoCompletionListener(this))
        mBinding.videoView.setOnErrorListener(VideoErrorListener(this))
        // Replays from the start using the path from getCoverPath, which is the current video
        // file. Nothing happens until that file exists.
        mBinding.replayButton.setOnClickListener {
            val path = getCoverPath()
            if (File(path).isFile) {
                mLastVideoIndex = 0
                playVideo(path)
            }
        }
        // With no styles nothing is shown; otherwise position 0 is opened with autoplay.
        val first = mViewModel.videoStyleList.firstOrNull() ?: return
        changeVideo(0, first, true)
    }

    /**
     * Also returns null while no generation result is loaded.
     */
    fun findDetailInfo(styleTag: String): DetailInfo? {
        val res: GenerationResult = mViewModel.generationResult ?: return null
        val details: List<DetailInfo>? = res.details
        // Returns null when the list is null or no detail has this styleTag.
        return details?.firstOrNull { detail: DetailInfo ->
            detail.styleTag == styleTag
        }
    }

    /**
     * Returns the file last played. Before any play for the current style, it returns the local
     * path for that style's detail imgUrl, which is the same path changeVideo uses as the video's
     * download target.
     */
    fun getCoverPath(): String {
        return if (TextUtils.isEmpty(mVideoPath)) {
            val info = findDetailInfo(mStyle?.styleTag ?: "")
            StorageUtils.getLocalPath(AppGlobal.application, info?.imgUrl)
        } else mVideoPath
    }

    /**
     * Records where playback stopped and whether it was playing, for onResume. Any exception is
     * printed and ignored.
     */
    fun pauseVideo() {
        try {
            if (mBinding.videoView.isPlaying) {
                // Without a stored player the position stays 0, so a later resume starts from the
                // beginning.
                mLastVideoIndex = if (mMediaPlayer != null) mMediaPlayer!!.currentPosition.toLong()
                else 0
                Log.d(
                    logTag,
                    "pauseVideo mLastVideoIndex:$mLastVideoIndex"
                )
                if (mMediaPlayer != null) mMediaPlayer!!.pause()
                mWasPlaying = true
            } else mWasPlaying = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setting the path again reopens the video, so VideoPreparedListener seeks to mLastVideoIndex
     * or starts once it is ready. The seek and start below act on the player kept from the earlier
     * prepare.
     */
    fun resumeVideo() {
        try {
            Log.d(logTag, "resumeVideo mLastVideoIndex:$mLastVideoIndex")
            mBinding.videoView.setVideoPath(mVideoPath)
            if (mLastVideoIndex > 0) {
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        mMediaPlayer?.seekTo(
                            mLastVideoIndex,
                            MediaPlayer.SEEK_CLOSEST
                        )
                    } else {
                        mMediaPlayer?.seekTo(mLastVideoIndex.toInt())
                    }
                } catch (e: Exception) {
                    // If the seek throws, playback is started on the VideoView from wherever it
                    // stands.
                    e.printStackTrace()
                    mBinding.videoView.start()
                }
            } else {
                mMediaPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(logTag, " " + e.message)
        }
    }

    /**
     * Replaces the video with a still image from filePath. The image is sized from the result when
     * the result has a width, and otherwise from the file's own pixel size.
     */
    fun showCoverImage(filePath: String) {
        Log.d(
            logTag,
            "showCoverImage $filePath "
        )
        val sz: Size? = mViewModel.generationResult?.width!!.let { width ->
            if (width > 0) {
                val width = mViewModel.generationResult?.width ?: 0
                val height = mViewModel.generationResult?.height ?: 0
                return@let Size(width, height)
            } else {
                var sz: Size? = null
                try {
                    val options = BitmapFactory.Options()
                    // Reads only the image bounds without decoding pixels. When decoding fails,
                    // BitmapFactory reports -1 for both sides, which updateVideoSize turns into a
                    // ratio of 1 and a square view.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(filePath, options)
                    val width = options.outWidth
                    val height = options.outHeight
                    options.inSampleSize = 1
                    options.inJustDecodeBounds = false
                    sz = Size(width, height)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@let sz
            }
        }
        sz?.let { size: Size -> updateVideoSize(size.width, size.height) }
        mBinding.videoView.visibility = View.GONE
        mBinding.cover.visibility = View.VISIBLE
        mBinding.replayButton.visibility = View.VISIBLE
        mBinding.loading.visibility = View.GONE
        // Disk caching is off, so no copy of this file is written to or read from Glide's disk
        // cache.
        Glide.with(mBinding.root.context)
            .asDrawable()
            .load(filePath)
            .listener(CoverLoadListener(filePath))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mBinding.cover)
    }

    /**
     * Switches to the style at the given position: it resets the saved path and playback position,
     * then plays the style's local video if it exists or starts its S3 download. Choosing the
     * current position again does nothing.
     */
    fun changeVideo(position: Int, style: VideoStyleModel, autoPlay: Boolean) {
        if (mPosition == position) {
            return
        }
        if (mBinding.videoView.isPlaying) {
            mBinding.videoView.pause()
        }
        mPosition = position
        mStyle = style
        mVideoPath = ""
        mLastVideoIndex = 0
        Log.d(
            logTag,
            "changVideo position:$position  autoPlay:$autoPlay, style:" + Gson().toJson(
                style
            )
        )
        // A style with no matching detail stops here after the reset and leaves the views as they
        // were.
        val detailInfo = findDetailInfo(style.styleTag) ?: return
        // Position 0 also handles the result's cover image, which is shown whenever the video is
        // not about to autoplay.
        if (position == 0) {
            var hasDownload = false
            val videoLocalPath =
                StorageUtils.getLocalPath(AppGlobal.application, detailInfo.imgUrl)
            if (!TextUtils.isEmpty(videoLocalPath)) {
                val f = File(videoLocalPath)
                hasDownload = f.exists() && f.isFile
            }
            var firstVideoLoaded = false
            if (!hasDownload) {
                Log.d(
                    logTag,
                    "showFirstVideo key:" + detailInfo.imgUrl + " not exist begin download"
                )
                mBinding.videoView.visibility = View.GONE
                S3DownloadHelper.startDownload(
                    AppGlobal.application,
                    AiS3DownloadFileInfo(
                        detailInfo.imgUrl,
                        videoLocalPath,
                        detailInfo
                    )
                )
                if (autoPlay) {
                    mBinding.loading.visibility = View.VISIBLE
                }
            } else {
                if (autoPlay) {
                    playVideo(videoLocalPath)
                }
                firstVideoLoaded = true
            }
            // Example: with autoPlay true and the video on disk, the video plays and loading and
            // replay are hidden. With autoPlay false or the video missing, the cover is shown, or
            // it is downloaded with loading visible until coverPathLiveData delivers it.
            if (!autoPlay || !firstVideoLoaded) {
                val cover = mViewModel.generationResult?.coverImage
                if (cover != null) {
                    val coverPath =
                        StorageUtils.getCoverLocalPath(AppGlobal.application, cover.imgUrl)
                    var coverExists = false
                    if (!TextUtils.isEmpty(coverPath)) {
                        val cf = File(coverPath)
                        coverExists = cf.exists() && cf.isFile
                    }
                    if (coverExists) {
                        showCoverImage(coverPath)
                        if (autoPlay) {
                            mBinding.replayButton.visibility = View.GONE
                        } else {
                            mBinding.replayButton.visibility = View.VISIBLE
                            mBinding.loading.visibility = View.GONE
                        }
                    } else {
                        mBinding.loading.visibility = View.VISIBLE
                        mBinding.replayButton.visibility = View.GONE
                        // The finished cover reaches showCoverImage through observeCoverDownload.
                        mViewModel.downloadImageFromS3(
                            AppGlobal.application,
                            cover.imgUrl,
                            coverPath,
                            GenerationResultViewModel.DownloadType.video_result_cover,
                            0
                        )
                    }
                }
            } else {
                mBinding.loading.visibility = View.GONE
                mBinding.replayButton.visibility = View.GONE
            }
            return
        }

        // Other positions never show the cover: they wait on the download with the loading
        // indicator, or play at once when autoPlay is set.
        mBinding.replayButton.visibility = View.GONE
        val savePath: String =
            StorageUtils.getLocalPath(AppGlobal.application, detailInfo.imgUrl)
        var downloaded = false
        if (!TextUtils.isEmpty(savePath)) {
            val f = File(savePath)
            downloaded = f.exists() && f.isFile
        }
        if (!downloaded) {
            Log.d(
                logTag,
                "changVideo key:" + detailInfo.imgUrl + " not exist begin download"
            )
            mBinding.loading.visibility = View.VISIBLE
            mBinding.videoView.visibility = View.GONE
            mBinding.replayButton.visibility = View.GONE
            S3DownloadHelper.startDownload(
                AppGlobal.application,
                AiS3DownloadFileInfo(
                    detailInfo.imgUrl,
                    savePath,
                    detailInfo
                )
            )
        } else {
            if (autoPlay) {
                playVideo(savePath)
            }
        }
    }

    // 计算video_view 的大小，根据宽甲比适配不同的场景
    fun updateVideoSize(imageWidth: Int, imageHeight: Int) {
        // Example: a 1080×2000 screen with a 24 px margin gives a frame 1032 px wide and 1380 px
        // high (0.69 of the screen height). A 1920×1080 video (ratio about 1.78) then becomes
        // 1032×580, and a 720×1280 one (ratio 0.5625) becomes 776×1380.
        Log.d(
            logTag,
            "updateVideoSize imageWidth:$imageWidth, imageHeight:$imageHeight"
        )
        //计算封面图的尺寸
        val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(dm)
        val coverWidth =
            dm.widthPixels - AppGlobal.application.resources
                .getDimensionPixelSize(DimensionResources.video_margin) * 2
        val wm2 = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm2 = DisplayMetrics()
        wm2.defaultDisplay?.getMetrics(dm2)
        val coverHeight = 0.69 * dm2.heightPixels
        // Without a usable image size the ratio is the frame's own, so the view roughly fills the
        // frame.
        var aspectRatio = (coverWidth * 1.0f / coverHeight * 1.0f).toFloat()

        //计算封面图和背景的尺寸
        if (imageWidth != 0 && imageHeight != 0) {
            aspectRatio = imageWidth.toFloat() * 1.0f / imageHeight * 1f
        }
        val viewWidth: Int
        val viewHeight: Int
        // Square media uses the frame width for both sides; wider media is fitted to the width and
        // taller media to the frame height.
        if (aspectRatio == 1f) {
            viewWidth = coverWidth
            viewHeight = coverWidth
        } else if (aspectRatio > 1) { //宽缩放
            viewWidth = coverWidth
            viewHeight = (coverWidth / aspectRatio).toInt()
        } else { //高缩放
            viewHeight = coverHeight.toInt()
            viewWidth = (coverHeight * aspectRatio).toInt()
        }
        Log.d(logTag, "updateVideoSize viewWidth:$viewWidth, viewHeight:$viewHeight")

        //设置控件尺寸
        mBinding.videoView.layoutParams.width = viewWidth
        mBinding.videoView.layoutParams.height = viewHeight
        mBinding.cover.layoutParams.width = viewWidth
        mBinding.cover.layoutParams.height = viewHeight
        // The root always takes the full frame size, while the player, cover and container take
        // the fitted size.
        mBinding.root.layoutParams.width = coverWidth
        mBinding.root.layoutParams.height = coverHeight.toInt()
        mBinding.container.layoutParams.width = viewWidth
        mBinding.container.layoutParams.height = viewHeight
    }

    /**
     * Shows the VideoView over the cover and starts it. The path is set only when it changes,
     * because setting it reopens the video; calling again with the same path resumes the existing
     * player after seeking to any saved position.
     */
    fun playVideo(videoLocalPath: String) {
        Log.d(logTag, "playVideo videoPath:$videoLocalPath ")
        mBinding.cover.visibility = View.GONE
        mBinding.replayButton.visibility = View.GONE
        mBinding.loading.visibility = View.GONE
        mBinding.videoView.visibility = View.VISIBLE
        if (mVideoPath != videoLocalPath) {
            mVideoPath = videoLocalPath
            mBinding.videoView.setVideoPath(videoLocalPath)
        }
        if (mMediaPlayer != null) {
            if (mLastVideoIndex > 0) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    mMediaPlayer?.seekTo(
                        mLastVideoIndex,
                        MediaPlayer.SEEK_CLOSEST
                    )
                } else {
                    mMediaPlayer?.seekTo(mLastVideoIndex.toInt())
                }
            }
            try {
                mMediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Before any prepare there is no player, so start is asked of the VideoView;
            // VideoPreparedListener also starts playback once the video is ready.
            mBinding.videoView.start()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * mDestroyed is set first so that late cover deliveries are dropped. The completion and
     * prepared listeners are cleared so they no longer call back into this object.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mDestroyed = true
        mBinding.videoView.stopPlayback()
        mBinding.videoView.setOnCompletionListener(null)
        mBinding.videoView.setOnPreparedListener(null)
        mBinding.videoView.suspend()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseVideo()
    }

    /**
     * Resumes only what pauseVideo found playing, so a video that had ended or never started stays
     * as it is.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (mWasPlaying) {
            resumeVideo()
        }
    }
}
