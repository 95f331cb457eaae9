/*
 * Runs the screen that submits an image-generation request, shows its progress and opens the
 * result screen when the server reports completion. `start` packs the request into intent extras.
 * `initData` either crops `cropImageView` or calls `initViewFromText`; that method uploads the
 * reference image to S3 when it has no cached key, then `requestTextToAiApi` submits the job
 * through the view model. A successful submit triggers one progress query through `handler`,
 * animates the bar to 20 and starts a `Timer`. Each result then updates the bar and the remaining
 * time, or loads the final result once its state is 2. The four observers attached with
 * `observeForever` in `createObserver` must be removed in `onDestroy`.
 */
package com.example.aiart.ui.generate

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import analytics.EventTracker
import animation.LoadingDrawable
import attacher.ViewPagerAttacher
import binding.BackConfirmBinding
import app.ui.binding.GeneratingBinding
import clicks.DispatchClickListener2
import loader.LoadingSpec
import stack.ActivityStackHolder
import app.s3download.StorageUtils
import transfer.FileDownloader
import VideoAdManager

import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.DiscordDialogConfig
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.RecommendImageBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.applyBlur
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.aiart.R
import com.example.aiart.comm.view.DispatchClickListener
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.links.ActionClickListener
import com.example.aiart.links.MultiClickListener
import com.example.aiart.ui.dialog.PushPermissionDialog
import com.example.aiart.ui.dialog.RiskDialogFragment
import com.example.aiart.ui.generate.vm.GenerateErrorEvent
import com.example.aiart.ui.generate.vm.GeneratingViewModel
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.video.BannerImageLoader
import com.example.aiart.ui.video.VideoGeneratingActivity
import com.example.aiart.ui.view.scrollingpagerindicator.ScrollingPagerIndicator
import com.example.loglib.AILog
import com.yalantis.ucrop.view.GestureCropImageView
import com.stx.xhb.xbanner.XBanner

import eightbitlab.com.blurview.BlurView

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import kotlin.random.Random

open class GeneratingActivity : BaseActivity<GeneratingViewModel>() {

    companion object {

        /**
         * Held in the companion, so it outlives any single activity instance. When it is non-null
         * at `initData`, the image is cropped from this view instead of being read from the
         * `referenceImageUrl` extra. `onDestroy` sets it back to null.
         */
        var cropImageView: GestureCropImageView? = null

        /**
         * Builds the intent for this screen, with the source fixed to the text constant, and
         * starts it from `activity`. Parameters left at their defaults are still written as
         * extras. `requestTextToAiApi` reads them back with the same defaults, 0.4 for the image
         * weight and -1 for the model type.
         */
        fun start(
            activity: Activity,
            pageFrom: String,
            promptString: String,
            aspectRatio: Int?,
            styleCode: String,
            iconCode: String,
            negativePromptString: String,
            referenceImagePath: String? = "",
            imageWeight: Float? = 0.4f,
            loadAndPlayAd: Boolean = false,
            modelType: Int? = -1,
            hashCode: String? = null,
            playType: String? = null,
            playName: String? = null,
            s3Key: String? = null,
            effectOptionCode: String? = null,
            modelName: String? = null,
            featureCodes: ArrayList<String>? = null,
        ) {
            val intent = Intent(activity, GeneratingActivity::class.java)
            intent.putExtra(
                "INTENT_GENERATING_FROM",
                Constants.BUS_TYPE_GENERATING_FROM_TEXT
            )
            intent.putExtra("pageFrom", pageFrom)
            intent.putExtra("prompt", promptString)
            intent.putExtra("aspectRatio", aspectRatio)
            intent.putExtra("modelCode", styleCode)
            intent.putExtra("iconCode", iconCode)
            intent.putExtra("negativePromptString", negativePromptString)
            intent.putExtra("referenceImageUrl", referenceImagePath)
            intent.putExtra("imageWeight", imageWeight)
            intent.putExtra("loadAndPlayAd", loadAndPlayAd)
            intent.putExtra("modelType", modelType)
            intent.putExtra("hashCode", hashCode)
            intent.putExtra("playType", playType)
            intent.putExtra("playName", playName)
            intent.putExtra("s3Key", s3Key)
            intent.putExtra("effectOptionCode", effectOptionCode)
            // A null list is still written here, so reading it back yields null rather than an
            // empty list.
            intent.putStringArrayListExtra("featureCodes", featureCodes)
            // Only written when non-null, which lets `requestTextToAiApi` use `hasExtra` to tell
            // an absent model name from a present one.
            modelName?.let { intent.putExtra("modelName", modelName) }
            activity.startActivity(intent)
        }
    }

    /**
     * The value the progress bar was last set to from server results. Later results can only raise
     * it, never lower it.
     */
    internal var progress: Int = 0
    /**
     * True while the back-confirmation dialog is on screen, set through the dialog's callback.
     * While it is true, `checkPushPermissionGuide` does nothing, so two dialogs never stack.
     */
    private var backDialogShown = false
    private var progressAnimator: ValueAnimator? = null
    /**
     * Chooses between asking for confirmation on back and leaving at once. It starts from the
     * "DONT_SHOW_AGAIN" preference and is forced to false after an error.
     */
    private var showBackDialog = true
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /** The reference image, scaled to the crop width, that generation starts from. */
    var imageBitmap: Bitmap? = null
    private var prompt = ""
    internal lateinit var binding: GeneratingBinding
    private var pageFrom = ""
    var transferObserver: TransferObserver? = null

    /**
     * Messages are handled on the main looper. The activity is reached only through a weak
     * reference, so a queued message does not keep a destroyed screen reachable.
     */
    internal val handler = ActivityHandler(WeakReference(this))

    /**
     * Logs a close event for the template and creativity play codes, then decides how back is
     * handled. If `showBackDialog` is set, the confirm dialog is shown once the activity is
     * resumed. Otherwise a `CloseGenerating` event is posted and the screen finishes.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.howToPlayCode == HowToPlay.TEMPLATE.code) {
                EventTracker.logEvent("ImgToImgGeneratingPgShw")
            } else if (viewModel.howToPlayCode == HowToPlay.CREATIVITY.code) {
                EventTracker.logEvent("TxtToArtGeneratingPgClose")
            }
            if (showBackDialog) {
                lifecycleScope.launchWhenResumed {
                    // The callback receives true when the dialog view is created and false when it
                    // is dismissed. On false, the preference is read again, so ticking "don't show
                    // again" and confirming makes the next back press leave directly.
                    BackConfirmDialog() { checked ->
                        backDialogShown = checked
                        if (!checked) {
                            showBackDialog =
                                !AppGlobal.application.getSharedPreferences(
                                    "ai_art_sp",
                                    Context.MODE_PRIVATE
                                ).getBoolean("DONT_SHOW_AGAIN", false)
                        }
                    }.show(supportFragmentManager, "BackConfirmDialog")
                }
            } else {
                EventBus.getDefault().post(CloseGenerating())
                finish()
            }
        }
    }

    /**
     * A full-screen, frameless confirmation dialog. It reports its visibility through `onConfirm`:
     * true from `onCreateView` and false from `dismiss`.
     */
    class BackConfirmDialog(
        private val onConfirm: (Boolean) -> Unit = {}
    ) : DialogFragment() {
        private lateinit var binding: BackConfirmBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_FRAME, R.style.ThemeAIArt)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // A local working copy of the preference. Toggling the speaker icon changes only this
            // copy. It is saved only when the confirm button is pressed.
            var dontShowAgain = AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
            ).getBoolean("DONT_SHOW_AGAIN", false)
            // Lets the dialog window draw behind the system bars, so its blurred backdrop covers
            // the whole screen.
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
            val binding0 = BackConfirmBinding.inflate(inflater, null, false)
            binding = binding0
            // The activity's decor view is passed to `applyBlur` for both the root and the content
            // background.
            val content = (requireActivity().window.decorView as ViewGroup)
            binding0.root.applyBlur(content)
            binding0.ivContentBlurBg.applyBlur(content)
            binding0.ivSpeaker.isSelected = dontShowAgain
            binding0.ivSpeaker.setOnClickListener {
                dontShowAgain = !dontShowAgain
                binding0.ivSpeaker.isSelected = dontShowAgain
            }
            // Saves the toggled choice with `apply`, which writes asynchronously, and then
            // dismisses. The close button dismisses without saving.
            binding0.btnConfirm.setOnClickListener {
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("DONT_SHOW_AGAIN", dontShowAgain)
                    .apply()
                this@BackConfirmDialog.dismiss()
            }
            binding0.navClose.setOnClickListener { dismiss() }
            // Reported before the view is returned. The owner therefore sees the dialog as shown
            // even if creation later fails.
            onConfirm(true)
            EventTracker.logEvent("GenFriendlyRemindDlgShw")
            return binding0.root
        }

        // Overridden so every explicit dismiss, whether from confirm or close, also reports false
        // to the owner.
        override fun dismiss() {
            super.dismiss()
            onConfirm(false)
        }

        companion object {
            const val DEFAULT_FLAG = 0
        }
    }

    /**
     * Reacts only to events whose `error` flag is set. Back handling is switched to immediate
     * exit, because there is nothing left to wait for, and the error view is shown with the
     * server's description.
     */
    private val observerError by lazy {
        return@lazy Observer<GenerateErrorEvent?> {
            if (!isFinishing && !isDestroyed && it != null) {
                if (it.error) {
                    showBackDialog = false
                    showError(true, it.desc)
                }
            }
        }
    }

    /**
     * On a successful submit, starts progress tracking. It sends message 1 for an immediate
     * progress query and animates the bar from 0 to 20 over 3 s, which matches the timer's 3 s
     * initial delay. It then starts the timer. On failure, it only clears `backDialogShown`.
     */
    private val observerSubmit by lazy {
        return@lazy Observer<Boolean?> {
            if (!isFinishing && !isDestroyed) {
                if (it == true) {
                    Log.i(tag, "submit crate task success")
                    AppGlobal.hasSubmittedTask = true
                    handler.sendEmptyMessage(1)
                    Log.i(tag, "firstUpdateProgress")
                    progressAnimator = ValueAnimator.ofInt(0, 20)
                    progressAnimator?.duration = 3000
                    progressAnimator?.addUpdateListener(AnimatedValueListener(this))
                    progressAnimator?.start()
                    startTimer()
                    // Recommended images are shown only for the creativity, simple and girlfriend
                    // play codes, and only when the remote config enables them.
                    if ((viewModel.howToPlayCode == HowToPlay.CREATIVITY.code || viewModel.howToPlayCode == HowToPlay.SIMPLE.code
                                || viewModel.howToPlayCode == HowToPlay.GIR_FRIEND.code)
                        && AppGlobal.getConfigInfo().showRecommendImage
                    ) {
                        // The observer is attached before `loadRecommendImages` is called below,
                        // so the loaded list is received. Beans without a thumbnail URL are
                        // skipped, so the banner can hold fewer pages than the list has entries.
                        viewModel.recommendImagesLiveData.observe(this) { recommendImageBeans: List<RecommendImageBean> ->
                            Log.d(
                                "showRecommendImagesTag",
                                "showRecommendImages: $recommendImageBeans"
                            )
                            ViewUtils.invisible(binding.generationImage)
                            ViewUtils.invisible(binding.placeholderGroup)
                            val recommendGroup = binding.recommendContainer
                            ViewUtils.visible(recommendGroup.c as ConstraintLayout)
                            (recommendGroup.d as XBanner).setIsClipChildrenMode(true)
                            val urls: MutableList<DownloadCallback> = mutableListOf()
                            for (imageBean in recommendImageBeans) {
                                val thumbnailImgUrl = imageBean.thumbnailImgUrl
                                thumbnailImgUrl?.let {
                                    urls.add(
                                        DownloadCallback(
                                            it,
                                            imageBean.height, imageBean.width
                                        )
                                    )
                                }
                            }
                            (recommendGroup.d as XBanner).setBannerData(
                                R.layout.xbanner_item_image_with_blur,
                                urls
                            )
                            (recommendGroup.d as XBanner).loadImage(BannerImageLoader(this@GeneratingActivity))
                            (recommendGroup.d as XBanner).setOnPageChangeListener(
                                BannerPageChangeListener(
                                    recommendGroup,
                                )
                            )
                            (recommendGroup.f as ScrollingPagerIndicator).setLooped(true)
                            (recommendGroup.f as ScrollingPagerIndicator).attachToViewPager(
                                (recommendGroup.d as XBanner).viewPager,
                                ViewPagerAttacher(),
                            )
                        }
                        viewModel.loadRecommendImages(viewModel.logId)
                    }
                } else {
                    Log.i(tag, "submit crate task failed")
                    backDialogShown = false
                }
            }
        }
    }

    /**
     * Handles each polled result. Server progress is applied only when an animator exists and has
     * stopped, so it cannot fight the opening 0–20 animation. State 2 ends polling and fetches the
     * final result. Any other state downloads the latest preview from S3.
     */
    private val observerResult by lazy {
        return@lazy Observer<GenerationResult?> { t ->
            if (!isFinishing && !isDestroyed && t != null) {
                AILog.tag(tag)
                    .i("queryResultSuccess ${t.progress} time:${t.remainCompleateTime}")
                if (progressAnimator?.isRunning == false) {
                    // Keeps the bar monotonic. For example, if the bar is at 35 and the server
                    // reports 30, it stays at 35; a report of 50 moves it to 50.
                    progress = progress.coerceAtLeast(t.progress.toInt())
                    updateProgress(progress)
                }
                updateTime(t.remainCompleateTime)
                if (t.state == 2) {
                    cancelTimer()
                    viewModel.loadFinalResult(viewModel.logId)
                } else {
                    viewModel.downPreviewFileFromS3(t.details)
                }
            }
        }
    }

    /**
     * Receives the local path of a downloaded preview. It reacts only when the path names an
     * existing regular file. Null or empty paths are ignored.
     */
    private val observerDownload by lazy {
        return@lazy Observer<String?> { t ->
            if (!isFinishing && !isDestroyed) {
                var file: File? = null
                if (!t.isNullOrEmpty()) {
                    file = File(t)
                }
                if (file != null && file.exists() && file.isFile) {
                    if (!isDestroyed) {
                        try {
                            ViewUtils.invisible(binding.generationImage)
                            ViewUtils.gone(binding.recommendContainer.c as ConstraintLayout)
                            AILog.tag(tag)
                                .d("downPreviewFileFromS4 onStateChanged completed filePath:$t")
                            val ivGeneratingPreview = binding.generatingPreview
                            // The current drawable serves as the placeholder and a 0.3-scale
                            // thumbnail is requested, so the previous preview stays visible until
                            // the new one cross-fades in over 100 ms.
                            val thumbnailRequest = Glide.with(ivGeneratingPreview)
                                .asDrawable()
                                .sizeMultiplier(0.3f)
                            Glide.with(binding.rootLayout)
                                .load(t)
                                .placeholder(ivGeneratingPreview.drawable)
                                .thumbnail(thumbnailRequest)
                                .transition(DrawableTransitionOptions.withCrossFade(100))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(ivGeneratingPreview)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * The four LiveData observers attached with `observeForever` are not stopped by the lifecycle.
     * Each one checks `isFinishing`/`isDestroyed` itself, and `onDestroy` removes them. The
     * remaining observers are lifecycle-bound to this activity.
     */
    override fun createObserver() {
        viewModel.errorLiveData.observeForever(observerError)
        viewModel.generatingLiveData.observeForever(observerSubmit)
        viewModel.resultLiveData.observeForever(observerResult)
        viewModel.textLiveData.observeForever(observerDownload)
        viewModel.downloadDoneLiveData.observe(this) {
            if (!isFinishing && !isDestroyed) {
                // The final download leads to the result screen only when a generation result is
                // present; otherwise the generic error is shown.
                if (viewModel?.generationResult != null) {
                    startResultActivity()
                    finish()
                } else {
                    showError(true, null)
                }
            }
        }
        viewModel.pushPermissionLiveData.observe(this) {
            if (!isFinishing && !isDestroyed && it) {
                checkPushPermissionGuide()
            }
        }
        // Plays the video ad the first time it reports loaded, then detaches this activity's
        // observers, so the ad plays at most once per screen.
        VideoAdManager.adLoaded.observe(this) {
            if (!isFinishing && !isDestroyed && it) {
                VideoAdManager.playVideoAd(this)
                VideoAdManager.adLoaded.removeObservers(this)
            }
        }
        viewModel.limitReachedLiveData.observe(this) {
            if (!isFinishing && !isDestroyed) {
                // The risk dialog is shown only when the remote config enables it. It carries the
                // category from the view model and the prompt last sent by `requestTextToAiApi`.
                if (AppGlobal.getConfigInfo().showRiskDialog) {
                    val category = viewModel.category
                    val prompt = prompt
                    val dialog = RiskDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("category", category)
                            putString("prompt", prompt)
                        }
                    }
                    dialog.show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Decides whether to show the notification-permission prompt. It is skipped while the back
     * dialog is showing. A runtime grant exists only on Android 13 (TIRAMISU) and later, and the
     * prompt is rate-limited by a day count from the remote config.
     */
    private fun checkPushPermissionGuide() {
        AILog.tag("logPush").i("begin checkPushPermissionGuide")
        if (backDialogShown) {
            AILog.tag("logPush").i("back confirm dialog has show")
        } else {
            var needPushPermission = false
            val osVersion = Build.VERSION.SDK_INT
            if (osVersion >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    AILog.tag("logPush").i("has granted ${Manifest.permission.POST_NOTIFICATIONS}")
                } else {
                    needPushPermission = true
                }
            } else {
                AILog.tag("logPush").i("not need request push permission osVersion:$osVersion")
            }
            if (needPushPermission) {
                // check time
                val spConfig =
                    AppGlobal.application.getSharedPreferences(
                        "ai_art_sp",
                        Context.MODE_PRIVATE
                    )
                var lastPushRequestTime = spConfig.getLong(
                    "lastPushRequestTime",
                    0L
                )
                // A stored 0 means no prompt has ever been shown. It is treated as now, which
                // gives 0 elapsed days. With a frequency of 3, nothing is shown and the time is
                // not saved, so the next check also sees 0. With a frequency of 0, the prompt is
                // shown.
                if (lastPushRequestTime == 0L) {
                    lastPushRequestTime = System.currentTimeMillis()
                }
                val betweenDayToNow = DateUtils.daysBetween(lastPushRequestTime, System.currentTimeMillis())
                val frequency = AppGlobal.getConfigInfo().creatingPushAuthPopupDays

                AILog.tag("logPush")
                    .i("betweenDayToNow " + betweenDayToNow + "  config frequency:" + frequency + " ")

                // Example: the last prompt was 5 days ago and the frequency is 3, so 5 ≥ 3 and the
                // prompt is shown. The time is saved before showing, so the next prompt waits
                // another 3 days.
                if (betweenDayToNow >= frequency) {
                    AILog.tag("logPush").i("begin show push permisson dialog")
                    val currentTimeMillis = System.currentTimeMillis()
                    spConfig.edit()
                        .putLong(
                            "lastPushRequestTime",
                            currentTimeMillis
                        ).apply()

                    val pushDialog = PushPermissionDialog()
                    // If the user accepts, the system permission is requested. If that is denied,
                    // the permission settings screen is opened instead.
                    pushDialog.resultCallback = {
                        if (it) {
                            // request push permission
                            requestPermission(Manifest.permission.POST_NOTIFICATIONS) { granted ->
                                if (granted) {
                                    AILog.tag("logPush").i("onRequestPermissionsResult granted true")
                                } else {
                                    AILog.tag("logPush")
                                        .i("onRequestPermissionsResult granted false")
                                    showPermissionSettings(Manifest.permission.POST_NOTIFICATIONS)
                                }
                            }
                        }
                    }
                    // Shown on the topmost activity from `ActivityStackHolder`, cast to
                    // `FragmentActivity`, rather than on this screen.
                    pushDialog.show(
                        (ActivityStackHolder.getInstance()?.topActivity() as FragmentActivity).supportFragmentManager,
                        ""
                    )
                }
            } else {
                AILog.tag("logPush").i("no need request pushPermission")
            }
        }
    }

    override fun initParams(savedInstance: Bundle?) {
        // The view binding is created here, before `initData` accesses any of its views.
        binding = GeneratingBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
    }

    override fun initData(savedInstance: Bundle?) {
        // Every `AILog`/`Log` call in this class that uses `tag` logs under this value from here
        // on.
        tag = "logGenerate"
        // Lay the content out behind a transparent status bar and tint the navigation bar
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        val contentView: View? = decorView.getChildAt(0)
        contentView?.fitsSystemWindows = true
        pageFrom = intent?.getStringExtra("pageFrom") ?: ""
        // The `iconCode` extra selects the play mode. It defaults to "0" when absent, and every
        // later branch on `howToPlayCode` depends on it.
        viewModel.howToPlayCode = intent?.getStringExtra("iconCode") ?: "0"
        if (viewModel.howToPlayCode == HowToPlay.TEMPLATE.code) {
            EventTracker.logEvent("ImgToImgGeneratingPgShw")
        } else if (viewModel.howToPlayCode == HowToPlay.CREATIVITY.code) {
            EventTracker.logEvent("TxtToArtGeneratingPgShw")
        }
        // The creativity, simple and girlfriend modes animate the placeholder image above the top
        // spacer. The other modes hide the placeholder and animate `generationImage` below the
        // spacer.
        if (viewModel.howToPlayCode == HowToPlay.CREATIVITY.code || viewModel.howToPlayCode == HowToPlay.SIMPLE.code
            || viewModel.howToPlayCode == HowToPlay.GIR_FRIEND.code) {
            binding.placeholderGroup.visibility = View.VISIBLE
            binding.spaceTop.visibility = View.GONE
            val loadingDrawable = LoadingDrawable(
                LoadingSpec(
                    this@GeneratingActivity,
                    R.drawable.anim_image_loading,
                ),
            )
            binding.firstImage.setImageDrawable(loadingDrawable)
            loadingDrawable.isAutoPlay = true
        } else {
            binding.placeholderGroup.visibility = View.GONE
            binding.spaceTop.visibility = View.VISIBLE
            val loadingDrawable = LoadingDrawable(
                LoadingSpec(
                    this@GeneratingActivity,
                    R.drawable.anim_create_artwork_loading,
                ),
            )
            binding.generationImage.setImageDrawable(loadingDrawable)
            loadingDrawable.isAutoPlay = true
        }

        val progressDrawable = LoadingDrawable(
            LoadingSpec(
                this@GeneratingActivity,
                R.drawable.anim_generating_loading,
            ),
        )
        binding.progressAnimation.setImageDrawable(progressDrawable)
        progressDrawable.isAutoPlay = true
        binding.closeButton.setOnClickListener(ActionClickListener(this, 1))
        binding.tvOk.setOnClickListener(MultiClickListener(this, 1))
        binding.closeGeneratingButton.setOnClickListener(DispatchClickListener(this, 3))

        // Read here at startup. `backPressedCallback` reads it again only after its dialog closes.
        showBackDialog = !AppGlobal.application.getSharedPreferences(
            "ai_art_sp",
            Context.MODE_PRIVATE
        ).getBoolean("DONT_SHOW_AGAIN", false)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        val ivGeneratingPreview = binding.generatingPreview
        ViewUtils.roundCorners(ivGeneratingPreview, ViewUtils.dpToPx(12))

        // check pushPermission request
        var needPushPermission = false
        val osVersion = Build.VERSION.SDK_INT
        // On Android 13 and later without the notification permission, the view model's
        // push-permission check is started. `pushPermissionLiveData` in `createObserver` is what
        // later leads to `checkPushPermissionGuide`.
        if (osVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                AILog.tag("logPush").i("has granted ${Manifest.permission.POST_NOTIFICATIONS}")
            } else {
                needPushPermission = true
            }
        } else {
            AILog.tag("logPush").i("not need request push permission osVersion:$osVersion")
        }
        if (needPushPermission) {
            AILog.tag("logPush").i("no need request pushPermission")
            viewModel?.startPushPermissionCheck()
        }

        // referenceImagePath upload to S3
        if (null == cropImageView) {
            initViewFromText(intent.getStringExtra("referenceImageUrl"))
        } else {
            cropImageView?.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG,
                90,
                CropResultCallback(this),
            )
        }
    }

    /**
     * In addition to the base behaviour, swaps the generating content for the empty view and
     * cancels the poll timer. A screen showing an error therefore stops querying.
     */
    override fun setNoNetViewVisible(visible: Boolean) {
        super.setNoNetViewVisible(visible)
        if (visible) {
            ViewUtils.gone(binding.generatingContent)
            ViewUtils.visible(binding.emptyView)
            cancelTimer()
        } else {
            ViewUtils.gone(binding.emptyView)
            ViewUtils.visible(binding.generatingContent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer runs on its own thread and would keep firing after the screen is gone, so it
        // is cancelled here.
        cancelTimer()
        // Cleared so that a later instance started without a crop view takes the text path instead
        // of cropping from this screen's view.
        cropImageView = null
        viewModel.errorLiveData.removeObserver(observerError)
        viewModel.generatingLiveData.removeObserver(observerSubmit)
        viewModel.resultLiveData.removeObserver(observerResult)
        viewModel.textLiveData.removeObserver(observerDownload)
    }

    override fun onPause() {
        super.onPause()
        // Once cancelled, the animator reports not running, so the next server result in
        // `observerResult` updates the bar directly.
        progressAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Speed-up controls are set up only in this class, not in `VideoGeneratingActivity`.
        // Config texts replace the defaults only when they are non-blank. Users who have paid see
        // the speeding label; everyone else sees a tappable speed button.
        if (this !is VideoGeneratingActivity) {
            val aiArtPopupConfig: DiscordDialogConfig? = AppGlobal.getConfigInfo().aiArtPopupConfig
            if (aiArtPopupConfig != null) {
                val speedButtonText = aiArtPopupConfig.speedButtonText
                if (speedButtonText != null && !speedButtonText.isBlank()) {
                    binding.tvSpeedButton.text = aiArtPopupConfig.speedButtonText
                }
                val subSpeedText = aiArtPopupConfig.subSpeedText
                if (subSpeedText != null && !subSpeedText.isBlank()) {
                    binding.tvSpeeding.text = aiArtPopupConfig.subSpeedText
                }
            }
            if (AppGlobal.hasPaidProduct()) {
                ViewUtils.gone(binding.speedButtonGroup)
                ViewUtils.visible(binding.tvSpeeding)
            } else {
                ViewUtils.visible(binding.speedButtonGroup)
                ViewUtils.gone(binding.tvSpeeding)
                binding.speedButtonBackground.setOnClickListener(DispatchClickListener2(this, 4))
            }
        }
    }

    /**
     * A cancelled `Timer` cannot be rescheduled, so the field is nulled and `startTimer` creates a
     * fresh one.
     */
    private fun cancelTimer() {
        AILog.tag(tag).i("cancelTimer")
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        AILog.tag(tag).i("startTimer")
        // The task receives the activity and a `Random` seeded with the current time.
        val task = NetworkPollTask(this, Random(System.currentTimeMillis()))
        timerTask = task
        timer = Timer().apply {
            // Fixed-rate scheduling on the timer's background thread. The first run comes after 3
            // s, then one run every 2 s until `cancelTimer`.
            scheduleAtFixedRate(task, 3 * 1000L, 2 * 1000L)
        }
    }

    /**
     * Chooses which S3 key goes into the request. With no reference path, it uses the `s3Key`
     * extra, or an empty key. With a path that has a cached key, it uses that key. Otherwise it
     * uploads first. In template mode, it also previews the reference image with a scanning
     * animation.
     */
    open fun initViewFromText(referenceImagePath: String?) {
        val playType = intent.getStringExtra("playType")
        val playName = intent.getStringExtra("playName")
        viewModel.category = playType
        viewModel.style = playName
        AILog.tag(tag).i("initViewFromText referenceImageUrl:$referenceImagePath")
        if (referenceImagePath.isNullOrEmpty()) {
            val s3key = intent.getStringExtra("s3Key")
            if (s3key.isNullOrEmpty()) {
                requestTextToAiApi("")
            } else {
                requestTextToAiApi(s3key)
            }
        } else {
            val keyValue = AppGlobal.getKeyValue(referenceImagePath)
            if (keyValue.isNullOrEmpty()) {
                Log.d("uploadTos3Tag", "upload image to S3")
                // The upload is retried once. If the second attempt also fails, the error view is
                // shown and no request is sent. Either success path submits with the key taken
                // from `transferObserver`.
                uploadImageToS3(referenceImagePath, {
                    requestTextToAiApi(transferObserver?.key ?: "")
                }, {
                    Log.d("uploadTos3Tag", "upload image to S3 retry")
                    uploadImageToS3(referenceImagePath, {
                        requestTextToAiApi(transferObserver?.key ?: "")
                    }, {
                        Log.d("uploadTos3Tag", "upload image to S3 error and finish")
                        showError(true, null)
                    })
                })
            } else {
                requestTextToAiApi(keyValue)
            }
        }
        if (!referenceImagePath.isNullOrEmpty() && viewModel.howToPlayCode == HowToPlay.TEMPLATE.code) {
            Log.d("OriginalImagePath", "showReferenceImage: $referenceImagePath")
            binding.generationContainer.visibility = View.INVISIBLE
            val bitmap: Bitmap? = BitmapFactory.decodeFile(referenceImagePath)
            if (bitmap != null) {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // The preview height follows the image's aspect ratio at the screen width minus 32
                // dp, capped at 360 dp. Example: a 1000×1500 image on a 1080 px screen at 3×
                // density gives 1.5 × (1080 − 96) = 1476 px, which is capped to 1080 px.
                val realHeight =
                    ((bitmap.height.toFloat() / bitmap.width) * (metrics.widthPixels - ViewUtils.dpToPx(32))).toInt()
                val height = minOf(realHeight, ViewUtils.dpToPx(360))
                val layoutParams = binding.originalPreview.layoutParams
                layoutParams.height = height
                binding.originalPreview.layoutParams = layoutParams
                binding.originalPreview.setImageBitmap(bitmap)
                binding.animImage.visibility = View.VISIBLE
                // Moves `animImage` from the top to the bottom of the preview every 1.6 s,
                // repeating until the screen goes away.
                val valueAnimator: ValueAnimator = ObjectAnimator.ofFloat(
                    binding.animImage,
                    "Y",
                    0f,
                    height.toFloat()
                )
                valueAnimator.duration = 1600
                valueAnimator.repeatCount = ValueAnimator.INFINITE
                valueAnimator.start()
                Log.d("OriginalImagePath", "realHeight: $height")
            }
        }
    }

    /**
     * Callers must ensure `generationResult` is set; the `!!` throws otherwise. The only call, in
     * `createObserver`, checks it first. The method is open, so subclasses can open a different
     * result screen.
     */
    open fun startResultActivity() {
        val fromGenerating: String = Constants.RESULT_FROM_GENERATING
        val generationResult = viewModel.generationResult!!
        val intent = Intent(this, ImageGenerationResultActivity::class.java)
        intent.putExtra(Constants.INTENT_KEY_FROM, fromGenerating)
        intent.putExtra("INTENT_RESULT", generationResult)
        intent.putExtra("INTENT_EXAMPLE", null as Parcelable?)
        Log.d("456123afc", "startActivity: " + generationResult.effectPreview)
        this.startActivity(intent)
    }

    /**
     * Rebuilds the full request from the intent extras, using the same defaults as `start`. Absent
     * string extras become empty strings. The prompt is kept in a field because the risk dialog
     * reads it later.
     */
    private fun requestTextToAiApi(referenceImageUrl: String) {
        AILog.tag(tag).i("requestTextToAiApi")
        prompt = intent.getStringExtra("prompt") ?: ""
        val aspectRatio = intent.getIntExtra("aspectRatio", 0)
        val modelCode: String? = intent.getStringExtra("modelCode")
        val iconCode: String? = intent.getStringExtra("iconCode")
        val negativePrompt: String? = intent.getStringExtra("negativePromptString")
        val imageWeight: Float = intent.getFloatExtra("imageWeight", 0.4f)
        val modelType: Int = intent.getIntExtra("modelType", -1)
        val hashcode = intent.getStringExtra("hashCode")
        val effectOptionCode = intent.getStringExtra("effectOptionCode")
        val modelName: String? = if (intent.hasExtra("modelName")) {
            intent.getStringExtra("modelName")
        } else {
            null
        }
        val featureCodes = intent.getStringArrayListExtra("featureCodes")?.toMutableList()

        viewModel.generatingPicFromText(
            pageFrom,
            prompt,
            aspectRatio,
            modelCode ?: "",
            iconCode ?: "",
            negativePrompt ?: "",
            referenceImageUrl,
            imageWeight,
            modelType,
            hashcode,
            effectOptionCode,
            modelName,
            featureCodes
        )
    }

    /**
     * Shows the empty view through `setNoNetViewVisible`, which also stops polling. A null or
     * blank hint is replaced by the generic "something went wrong" text.
     */
    private fun showError(showNoLoading: Boolean, hint: String?) {
        setNoNetViewVisible(showNoLoading)
        binding.tvContent.text = if (hint.isNullOrBlank()) {
            getString(R.string.empty_some_wrong)
        } else {
            hint
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(value: Int) {
        if (!isFinishing && !isDestroyed) {
            Log.i(tag, "updateProgress $value")
            // Posting to the progress bar makes the change run on the UI thread. This matters
            // because the value can come from an animator callback as well as from
            // `observerResult`.
            binding.progressBar.post(ProgressTranslateRunnable(this, value))
        }
    }

    private fun updateTime(remainCompleteTime: Int) {
        Log.d("remainCompleteTimeTag789", "updateTime: $remainCompleteTime")
        // Values of 0 or below show "almost done". 1–59 are shown in seconds. From 60 up, whole
        // minutes are shown using integer division, so 150 shows as 2.
        val updateTime = when (remainCompleteTime) {
            in Int.MIN_VALUE until 1 -> getString(R.string.almost_done)
            in 1 until 60 -> getString(R.string.generate_time_hint_seconds, remainCompleteTime)
            else -> getString(R.string.generate_time_hint, remainCompleteTime / 60)
        }
        binding.tvGeneratingTime?.text = updateTime
    }

    /**
     * The returned `TransferObserver` is stored so the completion callbacks can read the uploaded
     * key. Failures reach `failCallback` through `onError`.
     */
    fun uploadImageToS3(
        referenceImagePath: String?,
        successCallback: () -> Unit,
        failCallback: () -> Unit,
    ) {
        AILog.tag(tag).i("begin uploadImageFileToS3")
        transferObserver = FileDownloader.upload(
            referenceImagePath?.let {
                File(it)
            }, this,
            object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    if (state != null) {
                        if (state == TransferState.COMPLETED) {
                            AILog.tag(tag)
                                .i("upload file to s3::  id:$id, state:${state.name}, key = ${transferObserver?.key}, origin:$referenceImagePath")
                            // The caller is told first, so generation starts without waiting for
                            // the local file move below.
                            successCallback.invoke()
                            if (TextUtils.isEmpty(transferObserver?.key).not()) {
                                // After success, the source file is moved to the local storage
                                // path derived from the key, and the path→key pair is saved. A
                                // later run with the same path then finds the key and skips the
                                // upload.
                                val destKey = FileDownloader.toKey(transferObserver?.key)
                                val initImagePath =
                                    StorageUtils.getFilePath(AppGlobal.application, destKey)
                                val file = File(referenceImagePath!!)
                                if (file.exists()) {
                                    val destFile = File(initImagePath)
                                    // The destination's parent directory is created only when it
                                    // is missing, because `renameTo` fails when the target folder
                                    // does not exist.
                                    if (destFile.parentFile?.absolutePath.isNullOrEmpty()
                                            .not() && File(destFile.parentFile.absolutePath).let { it.exists() && it.isDirectory }
                                    ) {
                                        // exist, do nothing
                                    } else {
                                        destFile.parentFile?.mkdirs()
                                    }
                                    file.renameTo(destFile)
                                }
                                AppGlobal.putKeyValue(referenceImagePath, transferObserver?.key)
                            }
                        }
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                }

                override fun onError(id: Int, ex: Exception?) {
                    AILog.tag(tag).i("onError ex:${ex?.message}")
                    // The failure is logged as an analytics event with the exception message, or
                    // an empty string if there is none.
                    EventTracker.logEvent(
                        "uploadS3Error",
                        "exceptionDesc" to (ex?.message ?: "")
                    )
                    failCallback.invoke()
                }
            })
    }

    /**
     * Only message 1 is handled. It asks the view model for the current generation progress when
     * the activity is still reachable, and is ignored otherwise.
     */
    class ActivityHandler(private val activityRef: WeakReference<GeneratingActivity>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 polls the generation progress
            if (1 == msg.what) {
                activityRef.get()?.viewModel?.queryGenerationResultProgress()
            }
        }
    }

}
