/*
 * Shows a share screen for an album: it resolves the album's initial image to a local path, hands
 * that path and an "imgList" intent extra to the view model to build a share video, then plays the
 * result and lets the user share it to TikTok. Two LiveData values carry the data: shareStatus
 * holds the image path and shareVideoPath holds the finished video path, whose arrival switches
 * the UI from loading to done. Tapping the share area posts a ShareToTikTokEvent over EventBus,
 * which shareToTikTok in this activity handles, and a ShareResultEvent reports the outcome back.
 * The share area stays disabled until a video path arrives.
 */
package com.example.aiart.ui.christmas

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.amazonaws.util.i_2
import com.bytedance.sdk.open.tiktok.share.Share
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.tiktokapi.TikTokEntryActivity

import app.ui.binding.ShareAlbumUnlockBinding
import analytics.AnalyticsTracker
import download.FileDownloader
import app.s3download.StorageUtils
import tiktokclient.TikTokClient
import sharerequest.TikTokShareRequest
import sharecontent.ShareContent
import sharecontent.ShareMediaList
import shareevent.ShareResultEvent

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareAlbumUnlockActivity : BaseActivity<ChristmasVm>() {

    private lateinit var binding: ShareAlbumUnlockBinding

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Read from the "album" extra in onCreate. When it is null, this code posts nothing to
     * shareStatus, so the screen stays in its loading state.
     */
    private var album: AlBumBean? = null
    private val gradientColors = intArrayOf(
        Color.parseColor("#FF00E9FF"), Color.parseColor("#FF0AB3F9"),
        Color.parseColor("#FF1891FC"), Color.parseColor("#FF4A66FF"),
        Color.parseColor("#FF4B50FD"), Color.parseColor("#FFAE4AF9"),
        Color.parseColor("#FFC356C6"), Color.parseColor("#FFFF89B3")
    )
    /**
     * Set only after a video path has been loaded and playback started, so onResume never calls
     * start on an empty VideoView.
     */
    private var videoStarted = false

    override fun initView() {
        // The image path goes first, followed by the extra images: for url "x" and imgList
        // ["a","b"], the list is ["x","a","b"]. A missing or empty imgList means no video is
        // requested.
        viewModel.shareStatus.observe(this) { url ->
            val imgList = intent!!.getStringArrayListExtra("imgList")
            if (imgList != null && imgList.isNotEmpty()) {
                val list = ArrayList<String>()
                list.add(url)
                list.addAll(imgList)
                val viewModel = viewModel
                viewModel.createShareVideo(list)
            }
        }
        // Null or blank paths are ignored. A real path swaps the loading views for the done views,
        // starts playback and enables the share area.
        viewModel.shareVideoPath.observe(this) {
            if (!it.isNullOrBlank()) {
                ViewUtils.hide(binding.tvLoadingTitle)
                ViewUtils.hide(binding.progressVideo)
                ViewUtils.show(binding.tvDoneTitle)
                ViewUtils.show(binding.tvDoneDesc)
                ViewUtils.show(binding.tvHint)
                binding.tvHint.setOnClickListener { finish() }

                ViewUtils.applyGradient(binding.tvDoneTitle, gradientColors)
                ViewUtils.applyGradient(binding.tvSb, gradientColors)
                // Re-enables the share area that onCreate disabled, because a video now exists to
                // share.
                binding.tagView.isEnabled = true
                binding.ivShareTik.setImageResource(R.drawable.icon_christams_tiktok_light)
                binding.tvShareTik.setTextColor(Color.WHITE)
                val video = binding.video
                video.setVideoPath(File(it).absolutePath)
                video.setOnPreparedListener(MediaPreparedLogListener.INSTANCE)
                video.setOnCompletionListener(PlayerLoopListener.INSTANCE)
                video.setOnErrorListener(MediaErrorLogListener.INSTANCE)
                video.start()
                videoStarted = true

                // to tiktok
                binding.tagView.setOnClickListener {
                    EventBus.getDefault().post(ShareToTikTokEvent())
                }
                AnalyticsTracker.logEvent("AIProfileUnlockSharePgVidMakedSuc")
            }
        }
    }

    override fun initData(intent: Bundle?) {
        val window = window
        val decorView = window.decorView as ViewGroup
        // Lay out behind the status bar and let the window draw the system bar backgrounds
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // For statusBarColor to take effect, the window must draw the system bar backgrounds and
        // must not have a translucent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The decor lays out fullscreen, so this makes the content's root view pad itself clear of
        // the system bars.
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    override fun initParams(intent: Bundle?) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs.
        isEventBusEnabled = true
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_chri_share_un_lock, null, false)
        binding = ShareAlbumUnlockBinding.bind(view)
        setContentView(view)
        // API 33 added the typed getParcelableExtra overload; older versions fall back to the
        // deprecated untyped one.
        album = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("album", AlBumBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("album")
        }

        ViewUtils.applyGradient(binding.tvLoadingTitle, gradientColors)
        ViewUtils.show(binding.progressVideo)

        album?.initImgUrl?.let { url ->
            if (!url.isNullOrBlank()) {
                val viewModel = viewModel
                val localFileName = StorageUtils.getLocalFilePath(
                    AppGlobal.getApplication(), url
                )
                // Reuses an existing regular file at the mapped local path and skips the download.
                // An empty name or a missing file starts a download instead.
                if (!TextUtils.isEmpty(localFileName) && File(localFileName).exists() && File(localFileName).isFile()) {
                    viewModel.shareStatus.postValue(localFileName)
                } else {
                    Log.i("downloadFileFromS3", "start downfile success key=$url")
                    // The download directory as a string with a trailing separator.
                    val downloadDir = File.separator.let {
                        StorageUtils.getDownloadDir(AppGlobal.getApplication())
                            .toString() + it
                    }
                    // The callback receives the directory, the expected local name and the view
                    // model.
                    FileDownloader.download(
                        AppGlobal.getApplication(),
                        url,
                        File(downloadDir),
                        true,
                        ShareImageDownloadCallback(downloadDir, localFileName, viewModel)
                    )
                }
            }
        }
        // A null client counts as not installed, which is logged as 0.
        val t = i_2.c(this@ShareAlbumUnlockActivity)
        val isInstall =  t?.isAppInstalled() ?: false
        AnalyticsTracker.logEvent("AIProfileUnlockSharePgShw", Pair("TikTokInstalled", if (isInstall)1 else 0))
        // Stays disabled until shareVideoPath delivers a video.
        binding.tagView.isEnabled = false
    }

    override fun onPause() {
        super.onPause()
        // Pauses only if playing, and onResume restarts playback once a video has been started.
        if (binding.video.isPlaying) {
            binding.video.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoStarted) binding.video.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareTikTokReturn(result: ShareResultEvent) {
        // Events whose type is not 4 are ignored.
        if (result.type() != 4) return
        // Code 0 logs success and closes the screen. Both -1 and any other code log failure and
        // leave the screen open, so the user can tap share again.
        when (result.code) {
            -1 -> {
                AnalyticsTracker.logEvent("AIProfileUnlockSharePgShareFailed")
            }

            0 -> {
                AnalyticsTracker.logEvent("AIProfileUnlockSharePgShareSuc")
                finish()
            }

            else -> {
                AnalyticsTracker.logEvent("AIProfileUnlockSharePgShareFailed")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareToTikTok(event: ShareToTikTokEvent) {
        // Reads the current value; no video yet means there is nothing to share.
        val videoPath: String? =  viewModel.shareVideoPath.value
        if(videoPath.isNullOrBlank()) return
        val application: Application = AppGlobal.getApplication()
        val file = File(videoPath)
        val paths = ArrayList<String>()
        // If this returns null, the tap does nothing.
        val tiktokOpenApi: TikTokClient? = i_2.c(
            this@ShareAlbumUnlockActivity
        )
        if (tiktokOpenApi != null) {
            // Shows a toast and skips the share when the app is not installed or its version is
            // unsupported.
            if (!tiktokOpenApi.isAppInstalled() || !tiktokOpenApi.isVersionSupported()) {
                ToastUtils.showChatBotWithDuration("The current version is not supported", 0)
            } else {
                // When file URIs are supported, the file goes through a FileProvider URI with read
                // access granted to both package names. Otherwise the raw file path is sent.
                if (tiktokOpenApi.supportsFileUri()) {
                    val fileProviderUri = StorageUtils.formatFileProviderUri(this.applicationContext, file) // 将 file 转化为一个 Uri
                    grantUriPermission("com.zhiliaoapp.musically", fileProviderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    grantUriPermission("com.ss.android.ugc.trill", fileProviderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    paths.add(fileProviderUri.toString())
                } else {
                    paths.add(videoPath)
                }

                // Wraps the single path in a media list and content object, and names
                // TikTokEntryActivity as the activity that receives the share result.
                val request = TikTokShareRequest()
                val mediaList = ShareMediaList()
                mediaList.paths = paths
                val content = ShareContent()
                content.mediaList = mediaList
                request.content = content
                request.shareFormat = Share.Format.DEFAULT
                request.entryActivityName = TikTokEntryActivity::class.java.getName()
                // Set just before the share call.
                AppGlobal.loadingUser = true
                tiktokOpenApi.share(request)
            }
        }
    }
}
