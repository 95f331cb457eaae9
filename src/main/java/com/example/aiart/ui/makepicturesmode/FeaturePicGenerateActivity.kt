/*
 * Drives the feature-picking generate screen: onCreate reads the mode from the intent, sets up the
 * ratio list, prompt box, chip row and feature picker, then calls viewModel.queryFeatures. The
 * answer comes back through featuresLiveData to onFeaturesLoaded, which marks the first picks in
 * FeaturesView.selectedItems and fills the picker. Every change to the picks or the prompt funnels
 * into updateGenerateButton(canGenerate()), so the start button and the tip stay in step. A
 * DataSetObserver on featureAdapter rebuilds the chip row each time refreshFeatureList notifies
 * it. startGenerating hands the prompt, ratio, mode and feature codes to GeneratingActivity.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.AdDialogCallback
import app.ui.binding.FeaturePicGenerateBinding
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.ai.lib.network.server.response_model.FeaturesBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.christmas.ChristmasItemClickListener
import com.example.aiart.ui.christmas.SwitchClickListener
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.generate.AspectRatioAdapter
import com.example.aiart.ui.lifeview.FeatureStyleView
import com.example.aiart.ui.lifeview.PromptEditorActionListener
import com.example.aiart.ui.lifeview.FeaturesView
import com.example.aiart.ui.lifeview.PromptInputListener
import com.example.aiart.ui.lifeview.PromptInputView
import com.example.aiart.ui.roundedCornersLarge
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.greenrobot.eventbus.Subscribe

/**
 * The DIY girlfriend screen: the user picks features of the mode (and may describe her in the
 * prompt), picks a ratio and generates. The start button is enabled once a feature is picked or a
 * prompt is typed; its click (SwitchClickListener 3) checks subscription and ads, then
 * viewModel.startGenerate asks for the remaining times, whose answer generates or shows the limit.
 */
class FeaturePicGenerateActivity : BaseRiskActivity<FeaturePicViewModel>() {

    companion object {
        /**
         * hpType becomes the referrer of the page-shown event, and onCreate uses Mainpage only
         * when that extra is missing.
         */
        fun start(
            context: Context,
            data: ModeItemBean,
            prompt: String? = null,
            hpType: String,
            featureList: ArrayList<String>? = null
        ) {
            context.startActivity(Intent(context, FeaturePicGenerateActivity::class.java).apply {
                // onCreate reads the mode back under this same key; if it is absent, modeItem
                // stays null and the screen can never generate.
                putExtra(Constants.INTENT_KEY_DATA, data)
                putExtra(Constants.INTENT_KEY_PROMPT, prompt)
                putExtra(Constants.INTENT_KEY_FROM, hpType)
                // A null list means the server's defaultFeatureCode picks are used.
                putStringArrayListExtra("featureList", featureList)
            })
        }
    }

    lateinit var binding: FeaturePicGenerateBinding
    /**
     * Null when the intent has no mode, and then canGenerate is always false.
     */
    var modeItem: ModeItemBean? = null
    var featuresView: FeaturesView? = null

    /** The chips of the picked features, shown in the flow layout. */
    var featureAdapter: FeaturePicGenerateAdapter? = null
    var promptInputView: PromptInputView? = null

    /** This screen has no style row, so no style is ever picked. */
    var featureStyleView: FeatureStyleView? = null
    /**
     * Its first scale (getFirstScales) supplies the aspect ratio id, both for generating and for
     * the ad event.
     */
    private var ratioAdapter: AspectRatioAdapter? = null

    /** Back from the subscription page with a paid product, generating goes on. */
    val subLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is not read, so any return from the page while a paid product is held
        // starts the remaining-times check again.
        if (AppGlobal.hasPaidProduct()) {
            viewModel.startGenerate()
        }
    }

    /**
     * Built on first access; its callbacks read modeItem, the prompt and the ratio when they fire,
     * not when the object is built.
     */
    val adDialogListener: AdDialogCallback by lazy {
        object : AdDialogCallback {
            override fun onAdWatched(leftNum: Int) {
                // A watched ad goes back through the remaining-times check rather than generating
                // directly; leftNum is only passed on to the event.
                viewModel.startGenerate()
                EventTracker.logEvent("AdGenerateWatchGene", mutableMapOf<String, Any?>(
                    "From" to modeItem?.name,
                    "Style" to "None",
                    "Prompt" to getPromptText(),
                    "PromptSrc" to "UsrInput",
                    "AspectRaio" to AspectRatio.getRatioId(ratioAdapter?.getFirstScales()?.desc),
                    "AddImg" to 0,
                    "ModelName" to modeItem?.modelType,
                    "LeftNum" to leftNum
                ))
            }

            override fun onSubscribe() {
                // With no mode there is nothing to subscribe for, so the tap is ignored.
                val bean = modeItem ?: return
                // It goes through subLauncher so that its result callback can resume generating.
                subLauncher.launch(
                    ArtSubActivity.createIntent(
                        this@FeaturePicGenerateActivity,
                        Constants.SUB_FROM_TATTOO_PLAY, bean.buriedTag, bean.name, code = bean.code
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class's setup already sees it; onEvent below is an
        // event-bus subscriber.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        binding = FeaturePicGenerateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tag = "FeaturePicGenerateActivity"

        // The typed getParcelableExtra exists from API 33 (TIRAMISU); older versions fall back to
        // the deprecated untyped call.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Constants.INTENT_KEY_DATA, ModeItemBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Constants.INTENT_KEY_DATA)
        }
        binding.ivClose.setOnClickListener(ChristmasItemClickListener(this, 5))
        binding.tvStartMakePictures.setOnClickListener(SwitchClickListener(this, 3))

        val imgSizeScales = AppGlobal.getImgSizeScales()
        binding.ratioRy.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Ratios come from the global config and are listed vertically; a change of ratio is
        // reported to FeaturePicGenerateCallback.
        ratioAdapter = AspectRatioAdapter(imgSizeScales, "DiygirlfriendSelAspectRatio").apply {
            listener = FeaturePicGenerateCallback(this@FeaturePicGenerateActivity)
        }
        binding.ratioRy.adapter = ratioAdapter

        // Registered as a lifecycle observer of this activity; its hint is the mode's
        // generateTips.
        promptInputView = PromptInputView(binding.promptBinding, PromptListener()).also {
            it.mContext = this
            lifecycle.addObserver(it)
            it.showPrompt(modeItem?.generateTips)
        }
        (binding.promptBinding.etInputPrompt as TextView).apply {
            // The prompt from the intent is set before the watcher is added, so this setText does
            // not fire it; the updateGenerateButton call at the end of onCreate covers it instead.
            setText(intent.getStringExtra(Constants.INTENT_KEY_PROMPT))
            // promptInputView is assigned just above, so the !! holds here.
            setOnEditorActionListener(PromptEditorActionListener(promptInputView!!))
            addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Every edit checks canGenerate again, so clearing the text while no features are
                // picked disables the button and brings the tip back.
                override fun afterTextChanged(s: android.text.Editable?) {
                    updateGenerateButton(canGenerate())
                }
            })
        }

        featureAdapter = FeaturePicGenerateAdapter(this, this, R.layout.item_flow_layout_prompt, emptyList()).apply {
            // notifyDataSetChanged in refreshFeatureList reaches this observer, which rebuilds the
            // chip row.
            registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = showFeatureChips()
            })
        }
        // Picks made inside the feature view reach this activity through
        // FeaturePicGenerateListener.
        featuresView = FeaturesView(binding.featureView, FeaturePicGenerateListener(this), null, null).also {
            lifecycle.addObserver(it)
            it.setup(this)
        }

        modeItem?.let { bean ->
            binding.tvName.text = bean.name
            Glide.with(this).load(bean.imgUrl).transform(roundedCornersLarge).into(binding.bannerView)
            // A missing mode code is sent to the subscription media request as an empty string.
            SubHelper.requestSubMedia(QuerySubsSceneMedia.Playing.value, bean.code ?: "", null, null)
            // Features load only for a non-blank code; otherwise the picker stays empty and only
            // the prompt can enable the button.
            bean.code?.takeIf { it.isNotBlank() }?.let { viewModel.queryFeatures(it) }
        }

        EventTracker.trackEvent(
            "DiygirlfriendPgShw",
            "Style" to (modeItem?.name ?: "NONE"),
            "Refer" to (intent.getStringExtra(Constants.INTENT_KEY_FROM) ?: "Mainpage")
        )
        // Runs before any features arrive, so the chips show whatever the feature view reports as
        // selected at this point.
        refreshFeatureList(false)
        updateGenerateButton(canGenerate())
    }

    override fun createObserver() {
        viewModel.featuresLiveData.observe(this) { onFeaturesLoaded(it) }
        viewModel.isLoading.observe(this) {
            // The button stays off while a request runs, and afterwards it follows canGenerate, so
            // an empty form stays disabled.
            binding.tvStartMakePictures.isEnabled = !it && canGenerate()
        }
        viewModel.remainFreeGenerationTimes.observe(this) {
            // There are three outcomes: with times left it generates; with none left and a paid
            // product it only shows a toast; with none left and no paid product it shows the
            // subscription guide.
            if (it.canCreate()) {
                startGenerating()
            } else if (AppGlobal.hasPaidProduct()) {
                ToastUtils.show(R.string.sub_times_out)
            } else {
                FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Stamps each feature with its class name (for the tracked tag), picks the features asked
     * for in the intent, else the server's defaults, and fills the picker.
     */
    private fun onFeaturesLoaded(bean: FeaturesBean) {
        // A response without classes changes nothing, not even the picks.
        val classes = bean.featureClassList ?: return
        // Intent picks win only when the list is non-empty, so an empty featureList falls back to
        // the server's defaultFeatureCode.
        val wanted = intent.getStringArrayListExtra("featureList")?.takeIf { it.isNotEmpty() }
            ?: bean.defaultFeatureCode
        classes.forEach { featureClass ->
            featureClass.featureList?.forEach { item ->
                item.typeName = featureClass.featureName
                // Matching is by code, and if neither list exists nothing is picked; selectedItems
                // belongs to the FeaturesView class, not to this screen's instance, and this
                // method only adds to it.
                if (wanted?.contains(item.code) == true) FeaturesView.selectedItems.add(item)
            }
        }
        // This runs after the picks are added, so the picker is filled with them already in place.
        featuresView?.run {
            featuresBean = bean
            adapter?.updateData(0, classes)
            setFeatureList(classes)
        }
        // The initial picks now show as chips and may enable the button.
        refreshFeatureList(false)
        updateGenerateButton(canGenerate())
    }

    /** Generating needs a mode and at least one picked feature or some prompt text. */
    fun canGenerate(): Boolean =
        modeItem != null && (featuresView?.getSelectedItems().orEmpty().isNotEmpty() || getPromptText().isNotBlank())

    /**
     * Sets the button and the tip together; every caller passes canGenerate(), so both follow the
     * same test.
     */
    fun updateGenerateButton(enabled: Boolean) {
        binding.tvStartMakePictures.isEnabled = enabled
        updateGuide()
    }

    /** The tip shows while nothing is picked and no prompt is typed. */
    fun updateGuide() {
        binding.tipGroup.visibility = if (canGenerate()) View.GONE else View.VISIBLE
    }

    /**
     * True only when a mode exists and its needSub says so; with no mode, no subscription is
     * required.
     */
    fun requiresSubscription(): Boolean = modeItem?.needSub() == true

    /** The adapter takes the picked features; with [show] the chip row shows even when empty. */
    fun refreshFeatureList(show: Boolean) {
        // The adapter reads the picks fresh from the feature view each time, and the notify then
        // runs showFeatureChips through the data set observer.
        featureAdapter?.selectedItems = featuresView?.getSelectedItems()
        featureAdapter?.notifyDataSetChanged()
        // This runs after the notify's showFeatureChips, so it overrides that call's GONE when the
        // list is empty.
        if (show) binding.flowLayout.visibility = View.VISIBLE
    }

    /** The flow layout shows the adapter's chips; a chip's tap removes its feature. */
    private fun showFeatureChips() {
        val adapter = featureAdapter ?: return
        // Chips are rebuilt from scratch with no recycled view; for example, three picks give
        // three new chip views.
        binding.flowLayout.removeAllViews()
        for (i in 0 until adapter.count) binding.flowLayout.addView(adapter.getView(i, null, binding.flowLayout))
        binding.flowLayout.visibility = if (adapter.count > 0) View.VISIBLE else View.GONE
    }

    /** A chip's feature is unpicked here and in its class page. */
    fun onFeatureDeleted(item: FeatureClassItemBean) {
        // The feature view drops the item first, so the list that refreshFeatureList reads back no
        // longer contains it.
        featuresView?.removeItem(item)
        refreshFeatureList(false)
        updateGenerateButton(canGenerate())
        // Tag is the class name stamped on the item in onFeaturesLoaded.
        EventTracker.trackEvent("DiygirlfriendFeatureDelete", "Feature" to item.name, "Tag" to item.typeName, "Refer" to "chipClk")
    }

    /**
     * Empty, not null, while the prompt view does not exist yet.
     */
    private fun getPromptText(): String = promptInputView?.getPromptText().orEmpty()

    private fun startGenerating() {
        // With no mode nothing starts, and canGenerate already kept the button off in that case.
        val bean = modeItem ?: return
        val picked = featuresView?.getSelectedItems().orEmpty()
        // The prompt is trimmed, the mode's code doubles as the style code, and picked features
        // without a code are left out of featureCodes.
        GeneratingActivity.start(
            this,
            pageFrom = "",
            promptString = getPromptText().trim(),
            aspectRatio = AspectRatio.getRatioId(ratioAdapter?.getFirstScales()?.desc),
            styleCode = bean.code.orEmpty(),
            iconCode = bean.iconCode.orEmpty(),
            negativePromptString = "",
            referenceImagePath = null,
            modelType = bean.modelType,
            playType = bean.buriedTag,
            playName = bean.name,
            featureCodes = ArrayList(picked.mapNotNull { it.code })
        )
    }

    @Subscribe
    fun onEvent(event: CloseGenerating) {
        // A CloseGenerating event on the bus closes this screen.
        finish()
    }

    /**
     * Inner so it can call updateGenerateButton; opening the prompt only logs, and hiding,
     * clearing or changing it checks the button again.
     */
    private inner class PromptListener : PromptInputListener {
        override fun onPromptShow() {
            EventTracker.trackEvent("DiygirlfriendInputClk")
        }

        override fun onPromptHide() {
            updateGenerateButton(canGenerate())
        }

        override fun onPromptClear() {
            updateGenerateButton(canGenerate())
        }

        override fun onPromptChanged(s: String?) {
            updateGenerateButton(canGenerate())
        }
    }
}
