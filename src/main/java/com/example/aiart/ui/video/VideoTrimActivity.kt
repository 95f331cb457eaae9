/*
 * An Android screen that lets the user choose a clip of at most 10 seconds from a video, trims it,
 * and passes the result to the upload screen. The chosen range comes from two sources: the range
 * seek bar's handles and the scroll position of the thumbnail strip. Both add scrollOffset to the
 * bar's values to get leftProgressPos and rightProgressPos in milliseconds, then seek the player
 * to the left edge. Trimming starts when the remaining-free-times LiveData allows it or a matching
 * ResultEvent arrives. The view model's FFmpeg result then opens VideoUploadActivity and closes
 * this screen.
 */
package com.example.aiart.ui.video

import analytics.AnalyticsTracker
import unnamed.VideoAdManager
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.DrawableIds
import com.example.aiart.StringResourceIds
import com.example.aiart.comm.view.ActionClickListener
import com.example.aiart.comm.view.ActionClickListener3
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.history.HistoryRunnable
import app.ui.binding.VideoTrimBinding
import app.click.ResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.math.abs
import kotlin.math.min

class VideoTrimActivity : BaseActivity<VideoVM>() {

    companion object {
        const val REQUEST_NONE = 0
    }

    lateinit var binding: VideoTrimBinding

    var videoPath: String? = null
    var modeItem: ModeItemBean? = null
    var isSeeking = false
    /**
     * Multiplied by the number of thumbnail widths scrolled to give scrollOffset in milliseconds;
     * while it stays 0, scrolling gives an offset of 0.
     */
    var pixelsPerMs = 0.0f
    var frameWidthRatio = 0.0f

    /**
     * Start and end of the chosen range in milliseconds of the source video; trimVideo passes them
     * to the view model unchanged.
     */
    var leftProgressPos: Long = 0
    var rightProgressPos: Long = 0

    val frameAdapter by lazy { VideoThumbAdapter(this) }
    /**
     * Reads the player's duration on first access, so the bar must first be touched once the video
     * is prepared. A 4000 ms clip gives a range of 0..4000 and a 25000 ms clip gives 0..10000;
     * rightProgressPos is also set here as a side effect.
     */
    private val rangeSeekBarLazy by lazy {
        // The selectable range is capped at 10 seconds.
        rightProgressPos = min(binding.videoView.duration.toLong(), 10000L)
        return@lazy RangeSeekBarView(this, leftProgressPos, rightProgressPos)
    }

    val seekBarView: RangeSeekBarView
        get() = rangeSeekBarLazy

    /**
     * The strip's previous scroll position in pixels, saved at the end of each onScrolled call.
     */
    private var lastScrollX = 0
    var scrollOffset = 0L
    /**
     * The left edge the player last sought to, used to skip repeated seeks to the same position.
     */
    var lastLeftProgressPos = 0L
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = binding.videoFramesRecyclerView.layoutManager as LinearLayoutManager
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val firstView = layoutManager.findViewByPosition(firstPos)
            // Assumes all items are the same width; for example, first item 2, width 100 px and
            // left -30 px gives scrollX 230. The !! throws if no item is visible.
            val scrollX = firstPos * firstView!!.width - firstView.left
            val deltaX = abs(lastScrollX - scrollX)
            if (deltaX < 0) return
            // With the strip at rest, item 0 starts 35 dp from the edge, so scrollX is -35 dp. The
            // offset resets to zero without pausing or seeking.
            if (scrollX == ViewUtils.dp(-35)) {
                scrollOffset = 0
                leftProgressPos = seekBarView.selectedMinValue + scrollOffset
                rightProgressPos = seekBarView.selectedMaxValue + scrollOffset
                Log.d("VideoVMTag", "onScrolled >>>> mLeftProgressPos = $leftProgressPos")
                lastLeftProgressPos = leftProgressPos
            } else {
                // dp(35) + scrollX is the distance scrolled past the rest position. For example,
                // 200 px scrolled with 100 px thumbnails is 2 thumbnails, and with pixelsPerMs
                // 1000 that gives an offset of 2000 ms.
                scrollOffset =
                    (pixelsPerMs * (ViewUtils.dp(35) + scrollX) / VideoThumbAdapter.VideoThumbHolder.thumbWidth).toLong()
                leftProgressPos = seekBarView.selectedMinValue + scrollOffset
                rightProgressPos = seekBarView.selectedMaxValue + scrollOffset
                Log.d("VideoVMTag", "onScrolled >>>> mLeftProgressPos = $leftProgressPos")
                lastLeftProgressPos = leftProgressPos
                // Playback stops because the window has moved, and the player is then parked on
                // the new left edge.
                if (binding.videoView.isPlaying) {
                    binding.videoView.pause()
                    updatePlayIcon(false)
                }
                binding.positionIcon.visibility = View.GONE
                binding.videoView.seekTo(leftProgressPos.toInt())
                seekBarView.setSelectedRange(leftProgressPos, rightProgressPos)
                seekBarView.invalidate()
            }
            lastScrollX = scrollX
        }
    }

    /**
     * Rewinds to the range start before pausing, so the next play begins at the left edge; does
     * nothing if the video is not playing.
     */
    fun pauseIfPlaying() {
        val videoView = binding.videoView
        if (videoView.isPlaying) {
            videoView.seekTo(leftProgressPos.toInt())
            videoView.pause()
            updatePlayIcon(false)
            binding.positionIcon.visibility = View.GONE
        }
    }

    var progressAnimator: ValueAnimator? = null
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Removed from mainHandler when the progress animation is stopped.
     */
    val progressRunnable: Runnable = HistoryRunnable(this, 2)

    /**
     * Unique to each instance because it includes the time of first use; ResultEvents carrying any
     * other tag are ignored.
     */
    private val fromTag by lazy {
        "VideoTrimActivity" + System.currentTimeMillis()
    }

    override fun initView() {
        // Each thumbnail is appended and only its new position is announced, so the strip grows as
        // frames arrive.
        viewModel.getThumbnailLiveData().observe(this) {
            with(frameAdapter) {
                val lastSize = bitmaps.size
                bitmaps.add(it)
                notifyItemInserted(lastSize)
            }
        }
        viewModel.getFFMpegResultLiveData().observe(this) {
            Log.d("VideoSelectActivityTag", "video trim is success = $it ")
            // On failure the screen stays open and nothing else happens.
            if (it.isSuccess) {
                modeItem?.let { item -> VideoUploadActivity.start(this@VideoTrimActivity, it.outputFile, item) }
                finish()
            }
        }
        viewModel.getRemainFreeTimesLiveData().observe(this) {
            Log.d("logSub", "remainFreeGenerationTimes $it")
            // If modeItem is null, nothing is trimmed even when creation is allowed.
            if (it.canCreateVideo()) {
                modeItem?.let { item ->
                    item.needSub()
                    trimVideo()
                }
            } else {
                // Users who already have a paid product get a message, and everyone else gets the
                // subscription guide dialog.
                if (AppGlobal.hasPaidProduct()) {
                    ToastUtils.showChatBotRes(StringResourceIds.sub_times_out)
                } else {
                    FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
                }

            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Lay the content out behind transparent system bars while keeping it clear of them.
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    override fun initEvent(savedInstanceState: Bundle?) {}

    val rangeChangeListener = object : RangeSeekBarView.OnRangeChangeListener {

        // The handle values are relative to the visible window. With scrollOffset 3000 and handles
        // at 1000..6000, the range becomes 4000..9000.
        override fun onRangeChange(progressLeft: Long, progressRight: Long) {
            leftProgressPos = scrollOffset + progressLeft
            rightProgressPos = scrollOffset + progressRight
            Log.d("VideoTrimmer", "mLeftProgressPos = $leftProgressPos VideoDuration = ${binding.videoView.duration}")
            Log.d("VideoTrimmer", "mLeftProgressPos = $progressLeft progressRight = $progressRight")
            binding.positionIcon.visibility = View.GONE
            if(binding.videoView.isPlaying) {
                pauseIfPlaying()
            }
            // Moving only the right handle leaves the left edge unchanged, so no seek is made.
            if(leftProgressPos != lastLeftProgressPos) {
                binding.videoView.seekTo(leftProgressPos.toInt())
                lastLeftProgressPos = leftProgressPos
                Log.d("VideoTrimmer", "updatePlayIcon(false) binding.videoView.pause()")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        binding = VideoTrimBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoPath = intent.getStringExtra("videoPath")
        // Without a path, the player gets no source and no prepared or completion listeners.
        videoPath?.run {
            binding.videoView.apply {
                setVideoPath(this@run)
                setOnPreparedListener(VideoTrimPreparedListener(this@VideoTrimActivity))
                setOnCompletionListener(VideoCompletionListener(this@VideoTrimActivity))
            }
        }
        binding.titleBar.setTitle(getString(StringResourceIds.crop_video))
        binding.titleBar.setBackListener(ActionClickListener(this, 9))
        binding.iconVideoPlay.setOnClickListener(com.example.aiart.ui.dialog.ActionClickListener(this, 9))
        // API 33 and later have the typed overload; older versions use the untyped form.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "data",
                ModeItemBean::class.java
            )
        } else {
            intent.getParcelableExtra<ModeItemBean>("data")
        }
        AnalyticsTracker.logEvent("VideoCropPgShw")

        SubHelper.requestSubMedia(
            QuerySubsSceneMedia.Playing.value,
            modeItem?.code ?: "",
            null, null
        )
    }

    override fun onPause() {
        super.onPause()
        pauseIfPlaying()
    }

    /**
     * The animator is cancelled and the pending runnable removed only while the animator is
     * running; the icon's view animation is cleared every time.
     */
    fun stopProgressAnimation() {
        binding.positionIcon.clearAnimation()
        if (progressAnimator != null && progressAnimator!!.isRunning) {
            mainHandler.removeCallbacks(progressRunnable)
            progressAnimator!!.cancel()
        }
    }

    /** The confirm button: pauses, then subscribes or creates, as the create click does. */
    fun showTitleSelectDialog() {
        ActionClickListener3(this, 5).onClick(binding.confirmView)
    }

    fun updatePlayIcon(isPlaying: Boolean) {
        binding.iconVideoPlay.setImageResource(
            if (isPlaying) DrawableIds.ic_video_pause_black else DrawableIds.ic_video_play_black
        )
    }

    /**
     * Does nothing without a source path. The output is a new uniquely named .mp4 in the app's
     * external Movies folder; if that folder is unavailable, File.createTempFile falls back to the
     * system temp directory.
     */
    fun trimVideo() {
        videoPath?.let { inputPath ->
            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            val outputFile = File.createTempFile(
                "videoHistory_" + System.currentTimeMillis() + '_',
                ".mp4",
                externalFilesDir
            )
            val outputFilePath = outputFile.absolutePath

            viewModel.trimVideo(inputPath, leftProgressPos, rightProgressPos, outputFilePath)
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TrimProgressEvent) {
        // Shows the selected length and adds "(Max)" at 10 seconds or more, matching the 10-second
        // cap on the range.
        binding.videoDur.text = durationFormat.format(event.seconds) +
                if (event.seconds >= 10) "(Max)" else ""
        AnalyticsTracker.logEvent("VideoCropPgCrop")
        lastProgressEvent = event
    }

    var lastProgressEvent: TrimProgressEvent? = null

    private val durationFormat by lazy {
        getString(StringResourceIds.video_dur_format)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubSuccessEvent) {
        // Only subscriptions started from video trimming refetch the free-times count. Its
        // observer in initView may then start trimming.
        if (event.from.contains(Constants.SUB_FROM_VIDEO_TRIM)) {
            viewModel.fetchRemainFreeTimes()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        // Trims with the current range, then plays a video ad unless the event asks for the screen
        // to finish afterwards.
        if (event.tag == fromTag) {
            trimVideo()
            if (!event.finishAfter) {
                VideoAdManager.instance.playVideoAd(this)
            }
        }
    }
}
