/*
 * Runs the text-to-image form: initParams inflates the binding, initView wires every control,
 * createObserver observes the view model and initData seeds the form from the intent. The prompt
 * text drives the generate button, the style list's keyword and the reset of a built prompt, while
 * styles, aspect ratio, inspiration, the picked album image and the free-times answer all arrive
 * as LiveData. A picked image goes out to CropActivity and comes back as a CropDoneEvent on the
 * event bus, matched by CROP_TAG. The free-times answer finally decides between startGenerating, a
 * toast and the subscription dialog.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.DispatchingClickListener
import app.ui.binding.CreateArtworkFromTextBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.AspectRationEnum
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.network.server.response_model.RecommandDetail
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.SwitchClickListener
import com.example.aiart.comm.PickImageLauncher
import com.example.aiart.comm.view.ClickDispatcher
import com.example.aiart.comm.view.ComponentClickListener
import com.example.aiart.comm.view.ViewActionClickListener
import com.example.aiart.ui.chris.ChrisClickListener
import com.example.aiart.ui.chris.ChrisListObserver
import com.example.aiart.ui.chris.ChrisLiveDataObserver2
import com.example.aiart.ui.dialog.ActionClickListener
import com.example.aiart.ui.dialog.DialogClickListener
import com.example.aiart.ui.dialog.DialogClickListener2
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.adapter.PromptStyleAdapter
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.picture.CropActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/**
 * Text to image: the user writes a prompt (or takes an inspired or built one), picks a style, may
 * add a cropped reference photo, sets the aspect ratio and the advanced settings (negative prompt,
 * image count), and generates; generation goes through the remaining free times check to
 * GeneratingActivity. Opened with "recommandDetail" it starts from that artwork's prompt, ratio
 * and style.
 */
class CreateArtworkFromTextActivity : BaseActivity<CreateArtworkFromTextViewModel>(),
    KeyboardVisibilityWatcher.KeyboardListener {

    /**
     * Cleared in onDestroy, so callbacks that arrive later reach the views through ?. and do
     * nothing.
     */
    var binding: CreateArtworkFromTextBinding? = null
    /**
     * Created in initStyleRecycler; until then, selecting a style only updates the view model.
     */
    var styleAdapter: PromptStyleAdapter? = null
    /**
     * Dismissed by the delayed task from scheduleTipDismiss and by onDestroy.
     */
    var popupWindow: PopupWindow? = null

    /** The "no style" entry of the style list (id 1; with a prompt it builds the style from it). */
    val noStyleId = 1L
    val requestSelectStyle = REQUEST_SELECT_STYLE
    val REQUEST_PROMPT = REQUEST_PROMPT_CODE

    /** Image count bounds; without a subscription the count stays below [gridSpanCount]. */
    val minImageCount = 1
    val maxImageCount = Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS
    val gridSpanCount = Constants.FREE_IAMGE_COUNT + 1
    /**
     * A mutable int cell shared by reference with the count buttons' listeners, so they see the
     * count that setImageCount stored last.
     */
    private val imageCount = Ref.IntRef()

    /** Hash of the picked album image, sent with the generation. */
    var imageHash: String? = null
    private var openFrom: String = Constants.TXTWORK_FROM_NORMAL
    /**
     * Runs the tip dismissal on the main thread; its pending tasks are removed in onDestroy.
     */
    private val tipHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by the inspiration button, so that the next inspired prompt is written into the
     * field once instead of only being shown as the hint.
     */
    private var inspirationAsked = false

    /** Album picking: permission first, then the picked image is hashed and cropped. */
    val pickImageLauncher = PickImageLauncher(
        lifecycle,
        activityResultRegistry,
        { permission -> helper.PermissionHelper.request(permission, this) { requestPermissions(arrayOf(permission), 0) } },
        { result -> result.data?.data?.let { viewModel.parseAlbumImage(it.toString()) } }
    )

    /**
     * The binding is created here, before initView, which takes it with !!.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        binding = CreateArtworkFromTextBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val b = binding!!
        b.ivBack.setOnClickListener(ChrisClickListener(this, 3))
        b.etPrompt.addTextChangedListener(PromptTextWatcher(this))
        // The trailing delete icon clears the prompt.
        b.etPrompt.setOnTouchListener { v, event ->
            val end = b.etPrompt.compoundDrawablesRelative[2]
            // Index 2 of the relative drawables is the end icon, and a release whose x lies within
            // the icon's width of the end padding counts as a tap on it; for example, with width
            // 600, paddingEnd 20 and an icon 48 wide, any x above 532 hits.
            if (event.action == MotionEvent.ACTION_UP && end != null &&
                event.x > b.etPrompt.width - b.etPrompt.paddingEnd - end.bounds.width()
            ) {
                ClickDispatcher(this, 3).onClick(v)
                // Consuming the event keeps the text field from also handling the release.
                true
            } else {
                false
            }
        }
        b.tvGetInspiration.setOnClickListener {
            // The flag is set before the request, so the inspiredPrompt observer recognizes the
            // answer as one that was asked for.
            inspirationAsked = true
            ComponentClickListener(this, 3).onClick(it)
        }
        b.tvPromptBuild.setOnClickListener(SwitchClickListener(this, 3))
        b.rvStyleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.inputImage.ivInputPic.setOnClickListener(ActionClickListener(this, 1))
        b.inputImage.ivRemoveInputPic.setOnClickListener(ImageActionClickListener(this, 0))
        b.tvAspectRatio.setOnClickListener(DispatchingClickListener(this, 3))
        b.tvAdvancedSet.setOnClickListener(DialogClickListener(this, 2))
        b.cbNegativePrompt.setOnCheckedChangeListener(ResultCallbackHandler(this, 2))
        b.ivLessImages.setOnClickListener(DialogClickListener2(this, imageCount, 1))
        b.ivMoreImages.setOnClickListener(GenerateMoreClickListener(this, imageCount))
        b.tvPromptLabel.setOnTouchListener(PromptHelpTouchListener(this))
        b.tvSelectStyle.setOnTouchListener(HelpIconTouchListener(this))
        b.tvSelectStyle.setOnClickListener(ImageActionClickListener(this, 1))
        b.tvInputImageLabel.setOnTouchListener(ImageHelpTouchListener(this))
        b.tvGenerate.setOnClickListener(ViewActionClickListener(this, 2))
        // The last chosen count comes back from preferences, defaulting to minImageCount and
        // coerced into range; for example, a stored 0 becomes 1.
        setImageCount(
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                .getInt("ca_choose_images_account", minImageCount).coerceIn(minImageCount, maxImageCount)
        )
        setOptionalTrailingDrawable(0)
        updateGenerateButton()
        // Attached once the window has its views, so the first layout pass is measured.
        window.decorView.post(ActivityDelayedRunnable(this, 0))
    }

    override fun createObserver() {
        viewModel.stylePrompts.observe(this, ChrisListObserver(this, 8))
        viewModel.aspectRatioType.observe(this, ChrisLiveDataObserver2(this, 8))
        // The page opens with an inspired prompt as the hint; "get inspiration" writes one in.
        viewModel.inspiredPrompt.observe(this) {
            // A null or empty answer leaves both the hint and the field unchanged.
            if (it.isNullOrEmpty()) return@observe
            binding?.etPrompt?.hint = it
            if (inspirationAsked) {
                // Cleared before writing, so only one answer per tap fills the field.
                inspirationAsked = false
                setPromptText(it)
            }
        }
        // The picked image arrives as a path and a hash; the hash is kept for generation, and the
        // crop is requested at the ratio currently selected.
        viewModel.pickedImage.observe(this) { (path, hash) ->
            imageHash = hash
            val ratio = AspectRatio.getRatioId(viewModel.aspectRatioType.value)
            // CROP_TAG marks the crop as belonging to this page; onEvent ignores CropDoneEvents
            // that carry any other tag.
            CropActivity.start(this, PhotoType.SYSTEM_PHOTOS.type, path, ratio, CROP_TAG)
        }
        // The remaining free times are the last check before generating: if enough remain it
        // generates, a paying user who is out of times gets a toast, and anyone else gets the
        // subscription guide.
        viewModel.remainFreeGenerationTimes.observe(this) { times ->
            when {
                times.canCreate() -> startGenerating()
                AppGlobal.hasPaidProduct() -> ToastUtils.showChatBotRes(R.string.sub_times_out)
                else -> FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing source defaults to the normal entry; the value is passed to generation and
        // logged with the page view.
        openFrom = intent.getStringExtra(Constants.INTENT_KEY_OPEN_FROM) ?: Constants.TXTWORK_FROM_NORMAL
        viewModel.loadConfig()
        viewModel.loadData()
        // The recommended artwork takes precedence over a plain prompt extra, so only one of the
        // two seeds the form.
        @Suppress("DEPRECATION")
        val detail = intent.getSerializableExtra("recommandDetail") as RecommandDetail?
        if (detail != null) {
            // An artwork's "try": its prompt, ratio and style are taken over.
            detail.prompts?.firstOrNull { it.classify == com.ai.lib.model.PromptTextEnum.PROMPT.classifyType }
                ?.let { setPromptText(it.text ?: "") }
            // The artwork's ratio id is matched to an enum value; an unknown id keeps the current
            // ratio.
            AspectRationEnum.values().firstOrNull { it.id == detail.aspectRatio }?.let { updateAspectRatio(it.ratio) }
            // The style is applied only if the style list has already loaded at this point;
            // otherwise it is skipped.
            viewModel.stylePrompts.value?.let { styles ->
                viewModel.findStyleByCode(styles, detail.styleCode)?.let { selectStyle(it) }
            }
        } else {
            intent.getStringExtra(Constants.INTENT_KEY_PROMPT)?.let { setPromptText(it) }
        }
        EventTracker.logEvent("TxtToArtPgShw", mapOf("From" to openFrom))
    }

    /** Sets the prompt and puts the cursor at its end. */
    fun setPromptText(text: String) {
        binding?.etPrompt?.apply {
            setText(text)
            // text() rereads the field after setText, so the cursor goes to the end of whatever
            // the field actually holds.
            setSelection(text().length)
        }
    }

    /**
     * Returns an empty string rather than null when the binding or text is gone, so callers can
     * compare and measure the result directly.
     */
    private fun text(): String = binding?.etPrompt?.text?.toString() ?: ""

    /** The delete icon at the end of the prompt, or none for 0. */
    fun setOptionalTrailingDrawable(resId: Int) {
        binding?.etPrompt?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    /** The expand/collapse arrow of the advanced settings label. */
    fun setTrailingDrawable(resId: Int) {
        binding?.tvAdvancedSet?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    /** Generate is enabled only with a prompt. */
    fun updateGenerateButton() {
        // Blank means empty or whitespace only; for example, three spaces keep Generate disabled.
        val enabled = text().isNotBlank()
        binding?.tvGenerate?.apply {
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.3f
        }
    }

    fun setNegativePromptVisible(visible: Boolean) {
        // GONE also hides the negative prompt from startGenerating, which sends it only while the
        // field is visible.
        binding?.etNegativePrompt?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * After the prompt was cleared or changed by hand, a prompt that came from the prompt builder
     * no longer applies, nor does the last generation it belonged to.
     */
    fun resetStyleIfPromptChanged() {
        // For example, if the user adds one word to a built prompt, the texts differ and both
        // values are cleared.
        if (text() != viewModel.recommendPrompt.value) {
            viewModel.recommendPrompt.value = ""
            viewModel.lastLogId.value = ""
        }
        // Runs on every call, whether or not the text changed, so the style tile and Generate
        // always follow the current text.
        updatePromptSwitchState(this, text().isNotBlank())
        updateGenerateButton()
    }

    /** Shows [count] images and keeps it for the next visit. */
    fun setImageCount(count: Int) {
        // The shared cell is updated first so that the count buttons read the new value.
        imageCount.element = count
        updateImageCountButtons(count)
        binding?.tvChooseImages?.text = count.toString()
        // Saved on every change under the same key that initView reads; apply writes it
        // asynchronously.
        AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit()
            .putInt("ca_choose_images_account", count).apply()
    }

    fun updateImageCountButtons(count: Int) {
        binding?.apply {
            // Each button dims at its bound; for example, at count 1 the minus button shows alpha
            // 0.3.
            ivLessImages.alpha = if (count > minImageCount) 1f else 0.3f
            ivMoreImages.alpha = if (count < maxImageCount) 1f else 0.3f
        }
    }

    fun updateAspectRatio(ratio: String) {
        // An empty ratio falls back to the ratio text of RATION_3_4.
        binding?.tvAspectRatio?.text = ratio.ifEmpty { AspectRationEnum.RATION_3_4.ratio }
    }

    /** Keeps the "no style" entry selected when the selected style is not in [list]. */
    fun setupStyleList(list: ArrayList<StylePrompt>) {
        val selected = viewModel.selectedStyle.value
        // A selection missing from the new list is dropped, for example after a reload that no
        // longer includes that style id.
        if (selected != null && list.none { it.id == selected.id }) {
            viewModel.selectedStyle.value = null
            styleAdapter?.selectedId = noStyleId
        }
    }

    fun initStyleRecycler(list: ArrayList<StylePrompt>) {
        val adapter = PromptStyleAdapter { style, _ -> onStyleClick(style) }
        adapter.styleList = list
        // Seeded with the current prompt so the prompt-build tile reflects it from the first draw.
        adapter.setKeyword(text())
        // The page's style, or else the adapter's default one, is the selected style.
        (viewModel.selectedStyle.value ?: list.firstOrNull { it.id == adapter.selectedId })?.let {
            // Writing the chosen style back makes the view model and the list agree before the
            // first draw.
            viewModel.selectedStyle.value = it
            adapter.selectedId = it.id
        }
        styleAdapter = adapter
        binding?.rvStyleList?.adapter = adapter
    }

    /** A tapped tile becomes the style. */
    private fun onStyleClick(style: StylePrompt) {
        selectStyle(style)
        EventTracker.logEvent("TxtToArtPgSelStyl", mapOf("name" to style.name))
    }

    /** A style with tips shows them by its tile once the list has redrawn. */
    @SuppressLint("NotifyDataSetChanged")
    private fun selectStyle(style: StylePrompt) {
        viewModel.selectedStyle.value = style
        styleAdapter?.apply {
            selectedId = style.id
            // Redrawn in full because both the previously selected tile and the newly selected
            // tile change.
            notifyDataSetChanged()
        }
        if (!style.tips.isNullOrEmpty()) binding?.rvStyleList?.post(StyleTipsRunnable(this, style))
    }

    /** Closes a shown style tip after 3 s. */
    fun scheduleTipDismiss() {
        // Removing every pending task first means a new tip restarts the 3 s, and an earlier task
        // cannot close it early.
        tipHandler.removeCallbacksAndMessages(null)
        tipHandler.postDelayed({ popupWindow?.dismiss() }, 3000)
    }

    /** Shows the cropped reference photo in the input box. */
    private fun showInputImage(photo: SystemPhotoData) {
        viewModel.albumPhoto.value = photo
        binding?.inputImage?.apply {
            Glide.with(ivInputPic).load(photo.cropFilePath).into(ivInputPic)
            ivRemoveInputPic.visibility = View.VISIBLE
            inputPicOverlay.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CropDoneEvent) {
        // Only crops started from this page with a non-empty result are accepted; all others are
        // ignored.
        if (CROP_TAG == event.formTag && !TextUtils.isEmpty(event.cropFilePath)) {
            showInputImage(SystemPhotoData().apply {
                cropFilePath = event.cropFilePath
                sourcePath = event.sourceImageUrl
                type = event.openFromType
                aspectRatio = event.ratioIndex
            })
        }
    }

    /** All checks passed: the prompt, style, ratio, negative prompt and photo go to generation. */
    private fun startGenerating() {
        // Nothing is sent once onDestroy has cleared the binding.
        val b = binding ?: return
        val style = viewModel.selectedStyle.value
        // As on the free-creation page: "no style" with a built prompt uses the "novel" model.
        val modelName = if (style != null && style.id == noStyleId && !viewModel.recommendPrompt.value.isNullOrEmpty()) {
            "novel"
        } else {
            style?.modelName
        }
        // The negative prompt counts only while its field is shown, and it is trimmed; when the
        // field is hidden, an empty string is sent.
        val negative = if (b.etNegativePrompt.visibility == View.VISIBLE) b.etNegativePrompt.text.toString().trim() else ""
        // The ratio is read back from the label, so the id follows what the user sees, for example
        // the fallback ratio after an empty update.
        val ratio = AspectRatio.getRatioId(b.tvAspectRatio.text.toString())
        GeneratingActivity.start(
            this,
            openFrom,
            text().trim(),
            ratio,
            style?.code ?: "",
            HowToPlay.CREATIVITY.code,
            negative,
            viewModel.albumPhoto.value?.cropFilePath ?: "",
            viewModel.albumPhoto.value?.adjustSimilarity,
            hashCode = imageHash,
            modelName = modelName
        )
        EventTracker.logEvent(
            "TxtToArtPgGenBtnClk",
            mapOf("Style" to (style?.name ?: "None"), "AspectRatio" to b.tvAspectRatio.text.toString(), "Images" to imageCount.element)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The built prompt is stored before the text is set, so when resetStyleIfPromptChanged
            // compares them the field already equals it.
            REQUEST_PROMPT_CODE -> data.getStringExtra("promptString")?.let {
                viewModel.recommendPrompt.value = it
                setPromptText(it)
            }
            REQUEST_SELECT_STYLE -> {
                @Suppress("DEPRECATION")
                (data.getSerializableExtra("selectStyle") as StylePrompt?)?.let { selectStyle(it) }
            }
        }
    }

    override fun onKeyboardShown(height: Int) {
    }

    override fun onKeyboardHidden() {
        binding?.etPrompt?.clearFocus()
    }

    override fun onDestroy() {
        // Pending dismiss tasks are removed before the popup is dismissed, so none of them runs
        // after destruction.
        tipHandler.removeCallbacksAndMessages(null)
        popupWindow?.dismiss()
        super.onDestroy()
        binding = null
    }

    companion object {
        const val REQUEST_PROMPT_CODE = 1001
        const val REQUEST_SELECT_STYLE = 1002
        private const val CROP_TAG = "TXT_TO_ART_CROP"

        /** The style list's prompt-build tile follows the prompt: it needs a prompt to build from. */
        @SuppressLint("NotifyDataSetChanged")
        fun updatePromptSwitchState(activity: CreateArtworkFromTextActivity, hasPrompt: Boolean) {
            activity.styleAdapter?.apply {
                // The keyword is the trimmed prompt, or an empty string when there is no prompt.
                setKeyword(if (hasPrompt) activity.text().trim() else "")
                notifyDataSetChanged()
            }
        }

        /** The reference photo box: the album is opened to pick one. */
        fun showReferenceDialog(activity: CreateArtworkFromTextActivity, view: View?) {
            if (okio.s_2.g.g()) return
            activity.binding?.etPrompt?.clearFocus()
            EventTracker.logEvent("TxtToArtPgAddImgClk")
            // The launcher handles permission first; its result goes to parseAlbumImage, whose
            // answer reaches the pickedImage observer.
            activity.pickImageLauncher.launch()
        }
    }
}
