/*
 * Shows one finished generation: a pager of its pictures over a strip of thumbnails, with save,
 * share, HD upscale, recreate and edit-prompt actions. Setup runs in three steps. initParams
 * inflates the layout and builds the upscale helper, createObserver subscribes to the view model's
 * LiveData, and initData wires the clicks and then either shows the result carried by the intent
 * or asks the view model for it by logId, which comes back through generationDoneLiveData.
 * showResult fills the view model's picDataList, and both adapters are built over that same list,
 * so one index names the same picture in pager and strip. choosePosition follows the pager and
 * picks the picture each action works on, and the subscription state is read again on every
 * onResume.
 */
package com.example.aiart.ui.result

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import analytics.EventTracker
import app.click.ActionClickListener
import app.click.AdDialogFragment
import app.click.NavClickListener
import app.s3download.StorageUtils
import app.ui.binding.ImageGenerationResultBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DataUtils
import com.ai.lib.utils.ToastUtils
import com.example.aiart.Layout
import com.example.aiart.R
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.adapter.InspiredV2Adapter
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.dialog.RetryDialog
import com.example.aiart.ui.result.dialog.RetryEvent
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.example.loglib.AILog
import generation.adapter.GenerationGridAdapter
import generation.adapter.GenerationPicAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The picture result of a generation. It is opened by the generating screen (INTENT_RESULT, the
 * finished GenerationResult), from the history, or from a push (logId only, fetched here). It
 * shows the pictures, masked for a user without a subscription as the result's previewMask says,
 * with their thumbnails, and offers save (with the watermark unless paid), share, HD upscale,
 * recreate, edit prompt and the recommended pictures.
 */
class ImageGenerationResultActivity : BaseActivity<GenerationResultViewModel>(), SaveImgResultDialog.ResultCallback {

    /**
     * Set in initParams; initData and the inspired-list observer read it with !!, so they rely on
     * the layout having been inflated first.
     */
    var binding: ImageGenerationResultBinding? = null
    /**
     * Null until the first showResult and replaced by each later one, which is why the observers
     * reach it with ?.
     */
    var pagerAdapter: GenerationPicAdapter? = null
    var thumbAdapter: GenerationGridAdapter? = null
    /**
     * Index of the page the pager last selected; currentPicture reads it, so before any swipe
     * every action uses the first picture.
     */
    var choosePosition = 0

    /** Pictures of a user without a subscription are masked (and saved with the watermark). */
    var shouldShowMask = !AppGlobal.hasPaidProduct()

    /** An HD copy of an unpaid user carries the watermark too. */
    var mKeepOriginalSize = !AppGlobal.hasPaidProduct()

    /**
     * Requested at runtime only below Android 10, in saveCurrentPicture.
     */
    val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    val TAG get() = tag

    /** The listeners' names for the adapters. */
    val mPagerAdapter get() = pagerAdapter
    val mThumbAdapter get() = thumbAdapter

    /**
     * Empty when the intent carries no origin, so handleBackPress never offers the retry dialog
     * and back simply closes.
     */
    private var from: String = ""
    /**
     * Keeps the retry dialog to one showing per screen; the second back press finishes.
     */
    private var retryShown = false
    /**
     * Built in initParams; startHighResolution dereferences it, so it must not run before that.
     */
    private lateinit var highResHelper: HighResolutionImgDownloadHelper

    /** The picture whose HD upscale was last started. */
    var upscalePicData: GenerationPicData? = null

    /** The paywall opened from the recreate ad dialog; a purchase goes on with the other play. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val mode = viewModel.secondaryStyleLiveData.value
            // Goes on only when the paywall returned OK, the user now has a subscription and a
            // mode is still stored; a cancelled paywall changes nothing.
            if (result.resultCode == RESULT_OK && AppGlobal.hasPaidProduct() && mode != null) proceedWithMode(mode)
        }

    /** The paywall opened from the text-to-image ad dialog; a purchase starts the generation again. */
    val mediaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))

    /**
     * Enabled from the start, so every back press, gesture or button, goes through
     * handleBackPress.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBackPress()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        binding = ImageGenerationResultBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // A missing extra becomes an empty string so the later comparison needs no null check.
        from = intent.getStringExtra(Constants.INTENT_KEY_FROM) ?: ""
        highResHelper = HighResolutionImgDownloadHelper(this, viewModel)
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun createObserver() {
        // Both adapters sit over the same list, so one position refreshes the same picture in the
        // pager and in the strip.
        viewModel.resultPositionLiveData.observe(this) { position ->
            pagerAdapter?.notifyItemChanged(position)
            thumbAdapter?.notifyItemChanged(position)
        }
        // Only a true done with a stored generationResult rebuilds the pictures; this is how a
        // result fetched by logId reaches the screen.
        viewModel.generationDoneLiveData.observe(this) { done ->
            val result = viewModel.generationResult
            if (done == true && result != null) showResult(result)
        }
        // Three outcomes: remaining generations with ads on and no subscription open the ad
        // dialog, with no ads or a subscription the generation starts at once; a subscriber out of
        // generations gets a toast, anyone else the subscription guide.
        viewModel.remainTimesLiveData.observe(this) { times ->
            when {
                times.canCreate() -> {
                    if (AppGlobal.getAppConfig().showAd && !AppGlobal.hasPaidProduct()) {
                        AdDialogFragment().setListener(TextToImgAdDialogListener(this)).show(supportFragmentManager, null)
                    } else {
                        startTxtRegenerate()
                    }
                }
                AppGlobal.hasPaidProduct() -> ToastUtils.showChatBotRes(R.string.sub_times_out)
                else -> FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
            }
        }
        // A null mode is ignored; the ad gate matches the one above, and a purchase from that ad's
        // paywall returns through resultLauncher, which reads this same value again.
        viewModel.secondaryStyleLiveData.observe(this) { mode ->
            if (mode == null) return@observe
            if (AppGlobal.getAppConfig().showAd && !AppGlobal.hasPaidProduct()) {
                AdDialogFragment().setListener(ResultAdDialogListener(this)).show(supportFragmentManager, null)
            } else {
                proceedWithMode(mode)
            }
        }
        viewModel.shareDoneLiveData.observe(this) { done ->
            viewModel.dismissLoading.postValue(true)
            if (done == true) sharePicture()
        }
        // A picture downloaded for saving is saved once it is on the device.
        viewModel.saveDoneLiveData.observe(this) { done -> if (done == true) saveImage() }
        viewModel.highResolutionDoneLiveData.observe(this) { done ->
            val picData = upscalePicData ?: pagerAdapter?.getItem(choosePosition)
            if (done == true && picData != null) {
                // mKeepOriginalSize is the flag the save sheet or onStatusUpdated last set.
                viewModel.downloadHighResolution(this, picData.mHighResolutionImgUrl, picData.mHighResolutionPath, mKeepOriginalSize)
            }
        }
        viewModel.inspiredListLiveData.observe(this) { list ->
            val adapter = InspiredV2Adapter(this, list, resources.displayMetrics.widthPixels / 2)
            adapter.listener = InspiredClickListener(this)
            binding!!.rvRecommended.adapter = adapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val b = binding!!
        b.vpDetail.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Moves the strip's highlight: the new position is redrawn through notifyItemChanged
            // and the old one through updateSelection.
            override fun onPageSelected(position: Int) {
                choosePosition = position
                thumbAdapter?.let {
                    val old = it.selectedPosition
                    it.selectedPosition = position
                    it.notifyItemChanged(position)
                    it.updateSelection(old)
                }
            }
        })
        b.rvThumb.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.rvRecommended.layoutManager = LinearLayoutManager(this)
        b.ivBack.setOnClickListener(com.example.aiart.comm.view.ActionClickListener2(this, 7))
        b.llSave.setOnClickListener(NavClickListener(this, 12))
        b.llShare.setOnClickListener(app.click.ActionClickListener2(this, 10))
        b.tvRecreate.setOnClickListener(ActionClickListener(this, 7))
        b.tvEditPrompt.setOnClickListener(com.example.aiart.ui.chris.ChrisClickListener3(this, 7))
        b.highResolutionLl.setOnClickListener { startHighResolution() }

        // getSerializableExtra with one argument is deprecated from Android 13, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val result = intent.getSerializableExtra("INTENT_RESULT") as GenerationResult?
        val logId = result?.logId ?: intent.getStringExtra("logId")
        // Reported for both ways of opening, whenever a logId is known.
        logId?.let { QueryGenerateManager.openResultPage(it) }
        if (result != null) {
            viewModel.generationResult = result
            showResult(result)
        } else if (!logId.isNullOrEmpty()) {
            viewModel.queryGenerationResult(logId)
        }
    }

    private fun showResult(result: GenerationResult) {
        val b = binding ?: return
        AILog.tag(tag).i("showResult logId:${result.logId} details:${result.details?.size}")
        b.tvTitle.text = resolveTitle()
        b.tvPrompt.text = result.promptText
        val list = viewModel.picDataList
        // The list belongs to the view model and is cleared first, so a second showResult rebuilds
        // rather than appends.
        list.clear()
        result.details?.forEach { detail ->
            list.add(GenerationPicData(detail).apply {
                // An empty path means the file is not on the device yet; missing thumbnails are
                // fetched at the end of this method.
                mThumbPath = StorageUtils.getLocalPath(this@ImageGenerationResultActivity, thumbnail) ?: ""
                mHighDPath = StorageUtils.getLocalPath(this@ImageGenerationResultActivity, imgUrl) ?: ""
                // Size, mask rule and user type are per result, so every picture copies the same
                // values.
                width = result.width
                height = result.height
                previewMask = result.previewMask
                submitUserType = result.submitUserType
            })
        }
        pagerAdapter = GenerationPicAdapter(this, list, viewModel).also {
            it.listener = UnlockClickListener(this)
            b.vpDetail.adapter = it
        }
        thumbAdapter = GenerationGridAdapter(this, Layout.list_item_generate_result_thumb, list, viewModel).also {
            it.onItemClickListener = ThumbItemClickListener(this)
            b.rvThumb.adapter = it
        }
        // One picture needs no thumbnail strip.
        b.rvThumb.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        viewModel.downloadMissingThumbnails(this, list)
        viewModel.loadInspired(result.logId)
        // Applies the current subscription to the freshly built adapters.
        onStatusUpdated()
    }

    fun getStylePair(): Pair<String, Any> =
        "Style" to (viewModel.generationResult?.styleCode?.takeIf { it.isNotBlank() } ?: "None")

    fun getPromptPair(): Pair<String, Any> = "Prompt" to (viewModel.generationResult?.promptText ?: "")

    /**
     * 1 when the strip is hidden, matching the visibility rule in showResult.
     */
    fun getHideThumbPair(): Pair<String, Any> = "HideThumb" to (if (viewModel.picDataList.size > 1) 0 else 1)

    fun getFirstPicLockedPair(): Pair<String, Any> =
        "FirstPicLocked" to (if (viewModel.picDataList.firstOrNull()?.resultImageShowMask(0) == true) 1 else 0)

    /** The paywall's title: the name of the result's style. */
    fun resolveTitle(): String = viewModel.generationResult?.themeName ?: ""

    /** Refreshes what depends on the subscription: the masks and the watermark. */
    fun onStatusUpdated() {
        val paid = AppGlobal.hasPaidProduct()
        // Recomputed on every call, so a subscription bought elsewhere drops the HD watermark too.
        mKeepOriginalSize = !paid
        // Masks only go from shown to hidden here; both adapters redraw everything once, and later
        // calls skip the redraw.
        if (paid && shouldShowMask) {
            shouldShowMask = false
            pagerAdapter?.notifyDataSetChanged()
            thumbAdapter?.notifyDataSetChanged()
        }
    }

    /** The picture shown in the pager. */
    private fun currentPicture(): GenerationPicData? = pagerAdapter?.getItem(choosePosition)

    /** Whether the shown picture leaves the app with the watermark. */
    private fun needsWatermark(): Boolean = !AppGlobal.hasPaidProduct()

    /** Saves the shown picture; below Android 10 the storage permission is asked first. */
    fun saveCurrentPicture() {
        // From Android 10 inserting into MediaStore needs no storage permission, so the request is
        // made only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermission(storagePermission) { granted -> if (granted) saveImage() else onPermissionDenied(storagePermission) }
        } else {
            saveImage()
        }
    }

    fun saveImage() {
        // Nothing happens while no result has been shown.
        val picData = currentPicture() ?: return
        // The watermark follows the subscription at the moment of saving.
        viewModel.saveImage(this, picData, needsWatermark())
    }

    fun onPermissionDenied(permission: String) {
        showPermissionSettings(permission)
    }

    /** The save sheet: the picture, with the watermark frame unless paid, and the HD choice. */
    fun showSaveDialog() {
        val picData = currentPicture() ?: return
        SaveImgResultDialog().apply {
            this.picData = picData
            // The blur uses the mask rule at the current page index.
            this.showBlur = picData.resultImageShowMask(choosePosition)
            this.listener = this@ImageGenerationResultActivity
        }.show(supportFragmentManager, "SaveImgResultDialog")
    }

    /** From the save sheet: save now, or upscale first for HD. */
    override fun onResult(success: Boolean, retry: Boolean, dialog: SaveImgResultDialog) {
        // True when the sheet reports success or the user has no subscription; only a subscriber
        // whose sheet reports false saves without it.
        val watermark = success || needsWatermark()
        if (retry) {
            // The choice is kept in mKeepOriginalSize because the HD copy is saved later, by the
            // highResolutionDoneLiveData observer.
            mKeepOriginalSize = watermark
            startHighResolution()
        } else {
            val picData = currentPicture() ?: return
            viewModel.saveImage(this, picData, watermark)
        }
    }

    /** Upscales the shown picture, then saves the HD copy; a user without a subscription goes to the paywall. */
    fun startHighResolution() {
        // Without a subscription the paywall opens and no upscale is submitted.
        if (!AppGlobal.hasPaidProduct()) {
            com.example.aiart.ui.sub.activity.ArtSubActivity.startFrom(this, Constants.SUB_FROM_UNLOCK)
            return
        }
        val picData = currentPicture() ?: return
        // Remembered for the completion observer, in case the page changes during the upscale.
        upscalePicData = picData
        EventTracker.logEvent("UpscalePhotoClk", getStylePair(), getPromptPair())
        highResHelper.downloadVm.submitHighQualityImg(picData)
    }

    /**
     * Shares the shown picture through the system share sheet (downloaded first when needed). Once
     * it is shared, the rating dialog follows when the config allows it, as after a video share.
     */
    fun sharePicture() {
        val picData = currentPicture() ?: return
        // The empty package name is passed through unchanged; the watermark follows the
        // subscription.
        viewModel.shareToTikTok(this, picData, needsWatermark(), "")
        // The rating dialog follows only when the HD file exists locally; a template play is
        // counted as "PicGenPic", any other as "TxtGenPic".
        if (File(picData.mHighDPath).isFile) {
            DataUtils.showEvaluateDialog(this, if (viewModel.generationResult?.iconCode == HowToPlay.TEMPLATE.code) "PicGenPic" else "TxtGenPic")
        }
    }

    /** Runs the same text-to-image generation again. */
    fun startTxtRegenerate() {
        val result = viewModel.generationResult ?: return
        // Text of the first prompt whose classify is 2, empty when there is none.
        val negative = result.prompts?.firstOrNull { it.classify == 2 }?.text ?: ""
        GeneratingActivity.start(
            this,
            FromTagOneMoreTextToImageLambda(),
            result.promptText,
            result.aspectRatio,
            result.styleCode,
            result.iconCode.ifBlank { HowToPlay.CREATIVITY.code },
            negative,
            modelType = result.modelType.toIntOrNull() ?: -1,
            s3Key = result.initImgUrl.ifBlank { null },
            modelName = result.modelName.ifBlank { null },
            featureCodes = result.featureList?.let { ArrayList(it) },
        )
        // Closing here leaves the new generation in place of this result in the back stack.
        finish()
    }

    /** Runs the result's play again with its style (the play screens open from the main screen). */
    fun proceedWithMode(mode: ModeItemBean) {
        // Posted on the default EventBus, then the screen closes.
        EventBus.getDefault().post(mode)
        finish()
    }

    /** Edit prompt: the create screen opens with this result's prompt and settings. */
    fun regenerateResult() {
        val result = viewModel.generationResult ?: return
        CreateArtworkActivity.start(
            this,
            FromTagEditPromptLambda(),
            prompt = result.promptText,
            aspectRatio = result.aspectRatio,
            modelType = result.modelType.toIntOrNull() ?: -1,
            styleCode = result.styleCode,
            styleModelName = result.modelName,
        )
        finish()
    }

    /**
     * Back: coming straight from the generating screen, a text-to-image result first asks once
     * whether to recreate or edit the prompt (RetryDialog); otherwise the screen closes.
     */
    fun handleBackPress() {
        val result = viewModel.generationResult
        // All four must hold: dialog not shown yet, opened from the generating screen, a result
        // present and a non-empty prompt.
        if (!retryShown && from == Constants.RESULT_FROM_GENERATING && result != null && !TextUtils.isEmpty(result.promptText)) {
            retryShown = true
            RetryDialog().apply {
                // A blank iconCode is sent as the creativity play.
                arguments = Bundle().apply { putString("howToPlay", result.iconCode.ifBlank { HowToPlay.CREATIVITY.code }) }
            }.show(supportFragmentManager, "RetryDialog")
            return
        }
        finish()
    }

    /** From the recreate notice: true is edit prompt, false is recreate. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RetryEvent) {
        if (event.retry) regenerateResult() else viewModel.regenerate()
    }

    override fun onResume() {
        super.onResume()
        // Catches a subscription bought on a paywall opened from here.
        onStatusUpdated()
    }
}
