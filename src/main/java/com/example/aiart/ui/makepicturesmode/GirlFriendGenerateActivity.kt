/*
 * Shows one model entry passed in the intent and lets the user pick features, an aspect ratio and
 * an optional voice clip before starting image generation. In onCreate the "data" extra becomes
 * dataBean, whose code drives viewModel.queryFeatures; the features LiveData then reaches
 * onFeaturesLoaded, which fills the FeaturesView and preselects items. Selection changes go
 * through refreshFeatureViews, which rebuilds the chip row and enables the generate button only
 * while at least one feature is selected. When the view model's remainFreeTimes emits,
 * createObserver either starts GeneratingActivity with the selected codes or shows a limit message
 * or dialog. Voice playback state is shared through isPlaying and isPreparing, which are written
 * by onVoiceClick, onPause and onCompletion.
 */
package com.example.aiart.ui.makepicturesmode

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.AdDialogCallback
import analytics.EventTracker
import animation.LoadingDrawable
import binding.GirlFriendGenerateBinding
import com.ai.lib.audio.AiAudioManager
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.ai.lib.network.server.response_model.FeaturesBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.R
import com.example.aiart.comm.view.MultiActionClickListener
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.dialog.ActionClickListener
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.ResultCallbackHandler
import com.example.aiart.ui.inspiration.DeferredAction
import com.example.aiart.ui.inspiration.DispatchingCallback
import com.example.aiart.ui.inspiration.generate.AspectRatioAdapter
import com.example.aiart.ui.lifeview.FeatureClassListener
import com.example.aiart.ui.lifeview.FeaturesView
import com.example.aiart.ui.roundedCornersLarge
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.s_2
import app.s3download.StorageUtils
import java.io.File

/**
 * viewModel, tag, eventBusEnabled and trackSubpageView are used here without being declared, so
 * they come from BaseRiskActivity, which also calls the initView, createObserver and initParams
 * hooks.
 */
class GirlFriendGenerateActivity : BaseRiskActivity<GirlFriendVM> (){
    lateinit var binding: GirlFriendGenerateBinding
    /**
     * Returns the same lateinit binding, so reading either one before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    val vb: GirlFriendGenerateBinding get() = binding
    /**
     * Stays null when the intent has no "data" extra; nearly every use goes through a null-safe
     * let, so those steps are skipped silently.
     */
    var dataBean: ModeItemBean? = null
    /**
     * Assigned only at the end of onCreate, after the features observer is registered, so every
     * use goes through a null-safe call.
     */
    var featuresView: FeaturesView? = null

    /** 比例选择适配器 */
    private var aspectRatioAdapter: AspectRatioAdapter? = null
    private var isPlaying: Boolean = false
    /**
     * Both launchers are registered during construction, because the Activity Result API only
     * accepts registrations made before the activity reaches STARTED.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackHandler(this, 1)::onActivityResult)

    private val subLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), DispatchingCallback(this, 1)
    )
    val adDialogListener: AdDialogCallback by lazy {
        object : AdDialogCallback {
            override fun onAdRewarded(leftTimes: Int) {
                // Records the rewarded generation in the view model before sending the analytics
                // event, which includes the remaining count passed in as leftTimes.
                viewModel.onFreeGenerationUsed()
                EventTracker.trackEventWithParams("AdGenerateWatchGene", mutableMapOf<String, Any?>().apply {
                    put("From", dataBean?.name)
                    put("Style", "None")
                    put("Prompt", "None")
                    put("PromptSrc", "None")
                    // Uses the desc of the adapter's first scale; if the adapter is not yet
                    // created, a null desc is passed to getRatioId.
                    put("AspectRaio", AspectRatio.getRatioId(aspectRatioAdapter?.getFirstScales()?.desc))
                    put("AddImg", 0)
                    put("ModelName", dataBean?.modelType)
                    put("LeftNum", leftTimes)
                })
            }

            override fun onSubscribeClick() {
                // Without a dataBean nothing is launched, since the subscription intent needs its
                // tag, name and code.
                val bean = dataBean ?: return
                val subIntent = ArtSubActivity.INTENT_FACTORY.createIntent(
                    this@GirlFriendGenerateActivity,
                    Constants.SUB_FROM_TATTOO_PLAY,
                    bean.buriedTag,
                    bean.name, false,
                    bean.code
                )
                subLauncher.launch(subIntent)
            }
        }
    }

    /**
     * Created on first use; when a clip finishes, the manager calls onCompletion, which resets
     * isPlaying and hides the animation.
     */
    private val audioManager: AiAudioManager by lazy { AiAudioManager(this::onCompletion) }

    /**
     * 音频播放时显示扬声器的UI
     */
    private val apngDrawable: LoadingDrawable by lazy {
        LoadingDrawable.fromResource(this, R.raw.anim_play_music).apply {
            // With lifecycleBound off, the animation is started and stopped by hand in
            // onVoiceClick, onPause and onCompletion.
            lifecycleBound = false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val decorView = window.decorView as ViewGroup
        androidx.appcompat.widget.c_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        // The helper's result is null-checked, so fitsSystemWindows is set only when it returns a
        // view.
        androidx.navigation.s_2.b(window, 0, "#FF101014", decorView, 0)?.fitsSystemWindows = true
    }

    override fun createObserver() {
        viewModel.loading.observe(this) {
            // The generate button stays disabled while a load is in progress; refreshFeatureViews
            // also writes this flag, so whichever runs last decides.
            binding.tvStartMakePictures.isEnabled = !it
        }
        viewModel.remainFreeTimes.observe(this) {
            Log.d("logSub", "remainFreeGenerationTimes $it")
            if (it.canCreate()) {
                dataBean?.let { bean ->
                    val prompt = bean.code?:""
                    val featureListCodes = arrayListOf<String>()
                    val featureListName = arrayListOf<String>()
                    val featureListTypeName = arrayListOf<String>()
                    // Items with a null code are left out of the codes list, but their names and
                    // type names are still added with "" as fallback. For example, selecting A
                    // (code "a") and B (code null) gives codes ["a"] but names ["A","B"].
                    featuresView?.getSelectedItems()?.forEach {
                        it.code?.let { code ->
                            featureListCodes.add(code)
                        }
                        featureListName.add(it.name?:"")
                        featureListTypeName.add(it.typeName?:"")
                    }

                    GeneratingActivity.start(
                        this@GirlFriendGenerateActivity,
                        pageFrom = "",
                        promptString = "",
                        aspectRatio = AspectRatio.getRatioId(aspectRatioAdapter?.getFirstScales()?.desc),
                        styleCode = prompt,
                        iconCode = bean.iconCode?:"",
                        negativePromptString = "",
                        referenceImagePath = null,
                        modelType = bean.modelType,
                        playType = bean.buriedTag,
                        playName = bean.name,
                        featureCodes = featureListCodes
                    )
                    // The lists are logged through toString, so two selected names are sent as a
                    // single string such as "[A, B]".
                    EventTracker.trackEvent("AIGirlGenPgGenBtnClk",
                        "Feature" to featureListName.toString(),
                        "Tag" to featureListTypeName.toString())
                }

                // Runs after generation has started and may open the subscription page on top of
                // it. It continues only when abTestSubTag is "0" and subShowCount is at least 2.
                // Tag "1" returns, tag "0" with count 1 returns, and tag "0" with count 2 goes on
                // to the needSub check.
                dataBean?.let {
                    if (
                        AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                            .getString("abTestSubTag", "") == "0"
                    ) {
                        androidx.navigation.m_2.f("getSharedIntPreferences  ", "subShowCount", AILog.tag("SpUtils"))
                        if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                                .getInt("subShowCount", 0) < 2
                        ) {
                            return@let
                        }
                    } else {
                        return@let
                    }
                    // Paying users never see the page, even for entries that require a
                    // subscription.
                    if (it.needSub() && !AppGlobal.hasPaidProduct()) {
                        //弹订阅页面
                        ArtSubActivity.INTENT_FACTORY.startFrom(
                            this,
                            Constants.SUB_FROM_TATTOO_PLAY,
                            it.buriedTag,
                            it.name, false,
                            it.code
                        )
                    }
                }
            } else {
                // When no generation is left, paying users get a toast and everyone else gets the
                // free-limit subscription dialog.
                if (AppGlobal.hasPaidProduct()) {
                    ToastUtils.show(
                        R.string.sub_times_out
                    )
                } else {
                    FreeLimitSubGuideDialogFragment()
                        .show(supportFragmentManager, "")
                }
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true when the base class's onCreate
        // runs; onEvent below depends on event bus delivery.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then set as the content view, so the root's own layout params
        // are not applied from a container.
        binding = GirlFriendGenerateBinding.bind(layoutInflater.inflate(R.layout.activity_generate_girl_friend,null,false))
        setContentView(binding.root)
        tag = "GirlFriendGenerateActivity"
        binding.ivClose.setOnClickListener(MultiActionClickListener(this, 7))
        // API 33 added the type-safe getter; older releases need the deprecated untyped form.
        dataBean = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("data")
        }

        androidx.appcompat.widget.c_2.i(StringBuilder("refreshUI: dataBean = "), dataBean?.toString(), tag)
        dataBean?.let {
            binding.tvName.text = it.name
            // Requests subscription media for the Playing scene, keyed by the entry's code, or by
            // "" when the code is null.
            SubHelper.requestSubMedia(QuerySubsSceneMedia.Playing.value, dataBean?.code?:"", null, null)
        }
        // Prefers the caller's prompt over the entry's sameGenPrompt; it is only logged here and
        // is not passed on to generation.
        val prompt = intent.getStringExtra("prompt") ?: dataBean?.sameGenPrompt
        Log.d(tag, "refreshUI: prompt=$prompt ")


        //rv初始化
        val imgSizeScales = AppGlobal.getImgSizeScales()
        binding.ratioRy.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        aspectRatioAdapter =
            AspectRatioAdapter(imgSizeScales, "AIGirlGenPgSelAspectRatio").apply {
                listener = GirlFriendGenerateCallback(this@GirlFriendGenerateActivity)
            }
        binding.ratioRy.adapter = aspectRatioAdapter

        binding.tvStartMakePictures.setOnClickListener(ActionClickListener(this, 5))

        //---------触摸事件----------
        binding.root.onTouchBeforeInvoke = { event ->
            event?.let {
                val rect = Rect()
                // 使用 getGlobalVisibleRect 方法获取 RecyclerView 的可见区域
                binding.ratioRy.getGlobalVisibleRect(rect)
                // 判断是否在 RecyclerView 的矩形区域外点击了
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    aspectRatioAdapter?.collapse()
                }
            }
        }
        // Kept invisible but still laid out until onFeaturesLoaded shows it, so the layout does
        // not jump when it appears.
        binding.slPrompt.visibility = View.INVISIBLE
        // Defaults to "Mainpage" when the launcher gave no source.
        val strFrom = intent.getStringExtra("from") ?: "Mainpage"
        EventTracker.trackEvent(
            "AIGirlGenPgShw",
            "Category" to (dataBean?.buriedTag?:"NONE"),
            "Style" to (dataBean?.name?:"NONE"),
            "Refer" to strFrom)

        dataBean?.let { bean ->
            val code = bean.code
            // A blank code skips both the banner and the feature query, so the feature area never
            // gets data.
            if (code.isNullOrBlank()) {
                return@let
            }
            // 使用Glide库将模型的URL加载到binding.bannerView中，并设置圆角的大图尺寸
            Glide.with(this)
                .load(bean.imgUrl)
                .transform(h_2(), roundedCornersLarge)
                .into(binding.bannerView)

            // 当viewModel.features有新的值时，将调用onFeaturesLoaded方法
            viewModel.features.observe(this) {
                onFeaturesLoaded(it)
            }

            // 请求查询Feature
            viewModel.queryFeatures(code)
        }

        val featuresView = FeaturesView(
            binding.featureView, object : FeatureClassListener {
                // These two flags make the slide events fire at most once per activity instance;
                // they are never reset.
                private var featureClassExpand = false
                private var featureExpand = false
                override fun onItemTap(item: FeatureClassItemBean) {
                    refreshFeatureViews()
                    EventTracker.trackEvent("AIGirlGenPgFeatureDelete",
                        "Feature" to item.name,
                        "Tag" to item.typeName,
                        "Refer" to "featureClk")
                }

                override fun onItemRemove(item: FeatureClassItemBean) {
                    refreshFeatureViews()
                    EventTracker.trackEvent("AIGirlGenPgFeatureSelect",
                        "Feature" to item.name,
                        "Tag" to item.typeName)
                }

                override fun onRefresh() {
                    if (featureExpand) {
                        return
                    }
                    featureExpand = true
                    EventTracker.trackEvent("AIGirlTagSlide")
                }

                override fun onClassSelected(bean: FeatureClassBean, selected: Boolean) {

                    if (selected) {
                        EventTracker.trackEvent("AIGirlTagSelect",
                            "Tag" to bean.featureName)
                    } else {
                        if (featureClassExpand) {
                            return
                        }
                        featureClassExpand = true

                        EventTracker.trackEvent("AIGirlFeatureSlide",
                            "Tag" to bean.featureName)
                    }
                }
            }, null, null)
        this.featuresView = featuresView
        // Registered as a lifecycle observer before setup, so the view follows this activity's
        // lifecycle from the start.
        lifecycle.addObserver(featuresView)
        featuresView.setup(this)
        trackSubpageView()
    }
    /**
     * Flattens every class's items into one list and stamps each item with its class's featureName
     * as typeName, the value later sent as the analytics "Tag".
     */
    private fun onFeaturesLoaded(it: FeaturesBean) {

        val featureList = arrayListOf<FeatureClassItemBean>()
        for (featureClass in it.featureClassList.orEmpty()) {
            featureClass.featureList?.let {
                featureList.addAll(it)
                for (item in it) {
                    item.typeName = featureClass.featureName
                }
            }
        }
        val selectedList =
            intent.getStringArrayListExtra("featureList")?.toList()
        // Codes from the caller win over the server defaults, unless the caller's list is null or
        // empty. Intent ["x"] preselects only the item coded "x"; no intent list falls back to
        // defaultFeatureCode.
        val defaultCodes =
            if (selectedList.isNullOrEmpty()) it.defaultFeatureCode else selectedList
        val defaultList = arrayListOf<FeatureClassItemBean>()
        featureList.forEach { bean ->
            if (defaultCodes?.contains(bean.code) == true) {
                defaultList.add(bean)
            }
        }
        featuresView?.run {
            featuresBean = it
            // 特征列表内有可能有默认的，需要选定一下
            val featureClassList = it.featureClassList ?: return@run
            // Adds to the selectedItems collection reached through the FeaturesView class rather
            // than this instance, which is what getSelectedItems returns afterwards.
            FeaturesView.selectedItems.addAll(defaultList)
            adapter?.updateData(0, featureClassList)
            setFeatureList(featureClassList)

        }

        binding.slPrompt.visibility = View.VISIBLE

        refreshFeatureViews()

        // Set on each features load; a later load replaces the listener instead of stacking
        // another one.
        binding.clearFeatures.setOnClickListener {
            EventTracker.trackEvent("AIGirlGenPgFeatureDeleteAll")
            featuresView?.clearSelected()
            refreshFeatureViews()
        }

        // Only voices with a non-blank URL count; a null list or zero usable voices leaves the
        // play button and its observer unset.
        val count = it.voiceList?.count { bean ->
            bean.voiceFileUrl?.isNotBlank() == true
        }?: 0
        if (count > 0) {
            // Visibility is recomputed from files on disk each time the download status changes,
            // not from the status value.
            viewModel.downloadStatus.observe(this) {status ->
                updatePlayMusicVisibility(it)
            }
            binding.ivPlayMusic.setOnClickListener {
                onVoiceClick(it)
            }
           binding.animContainer .setImageDrawable(apngDrawable)
        }
    }

    /**
     * The button is shown only when at least one voice URL maps to a cached file that exists; a
     * null features value or a null voice list returns without changing visibility.
     */
    private fun updatePlayMusicVisibility(it: FeaturesBean) {
        val features = viewModel.features.value?:return
        val voiceBeans = features.voiceList ?:return

        val newList = arrayListOf<String>()
        voiceBeans.forEach { bean ->
            val cachePath = StorageUtils.getCachePath(this, bean.voiceFileUrl)
            if (cachePath != null) {
                if (File(cachePath).exists()) {
                    newList.add(bean.voiceFileUrl!!)
                }
            }
        }
        binding.ivPlayMusic.isVisible = newList.isNotEmpty()
    }

    /**
     * True only while safePrepareDataSource is running, so clicks during preparation are ignored
     * instead of starting a second clip.
     */
    private var isPreparing = false
    private fun onVoiceClick(view: View) {
        if (s_2.g.g()) {
            Log.d(tag, "click too quickly")
            return
        }
        // While preparing, no playback change happens, but the click event at the end is still
        // tracked.
        if (isPreparing) {
            Log.d(tag, "preparing play music so return")
        } else {
            viewModel.features.value?.let { features ->
                val voiceBeans = features.voiceList ?: return@let
                val newList = arrayListOf<String>()
                voiceBeans.forEach { bean ->
                    val cachePath = StorageUtils.getCachePath(this, bean.voiceFileUrl)
                    if (cachePath != null) {
                        if (File(cachePath).exists()) {
                            newList.add(bean.voiceFileUrl!!)
                        }
                    }
                }
                // Picks a random clip among the cached ones on each click; when none is cached,
                // the click does nothing.
                val path = newList.randomOrNull()
                if (path != null) {
                    // Works as a toggle: when a clip is playing it is stopped and hidden,
                    // otherwise a new one is prepared. Audio work runs on IO and view changes hop
                    // to Main.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            if (isPlaying) {
                                audioManager.safeStop()
                                isPlaying = false
                                apngDrawable.stop()

                                withContext(Dispatchers.Main) {
                                    binding.animContainer.hide()
                                }
                                Log.d(tag, "stop playing music")

                                return@withContext
                            }
                            isPreparing = true
                            apngDrawable.start()
                            withContext(Dispatchers.Main) {
                                binding.animContainer.show()
                            }
                            // isPlaying becomes true only after preparation returns, so a stop
                            // click during preparation is blocked by isPreparing.
                            audioManager.safePrepareDataSource(path)
                            isPreparing = false
                            isPlaying = true
                            Log.d(tag, "playing music")
                        }
                    }
                }
            }
        }
        // Tracked for every click that got past the early return, including stop clicks and clicks
        // ignored during preparation.
        EventTracker.trackEvent(
            "AIGirlVoiceClk",
            "Style" to (dataBean?.name?:"")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after super.onDestroy; because audioManager is lazy, this creates
        // one if none was ever used.
        audioManager.safeRelease()
    }

    @Subscribe
    fun onEvent(event: CloseGenerating) {
        // Any CloseGenerating event posted on the bus closes this screen.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback and hides the animation; the next click starts a fresh
        // random clip instead of resuming.
        if (isPlaying) {
            audioManager.safeStop()
            isPlaying = false
            apngDrawable.stop()
            binding.animContainer.visibility = View.GONE
        }
    }


    /**设置选中的节点 */
    fun refreshFeatureViews() {
        // Null only when featuresView is null; then the chips are left untouched and the button is
        // disabled.
        val selectedItems = featuresView?.getSelectedItems()
        if (selectedItems != null) {
            if (selectedItems.size < 1) {
                binding.flowLayout.removeAllViews()
                binding.flowLayout.visibility = View.GONE
                binding.clearFeatures.visibility = View.GONE
                binding.tvEmptyPrompt.visibility = View.VISIBLE
            } else {
                binding.tvEmptyPrompt.visibility = View.GONE

                binding.flowLayout.removeAllViews()
                for (item in selectedItems) {
                    // Each chip gets its own listener bound to its item, so the row is rebuilt
                    // from scratch on every refresh.
                    val itemView = layoutInflater.inflate(R.layout.item_flow_layout_prompt,null,false)
                    val textView = itemView.findViewById<View>(R.id.tv_title) as TextView
                    textView.text = item.name
                    itemView.setOnClickListener(
                        GirlFriendDeleteClickListener(this, item)
                    )
                    binding.flowLayout.addView(itemView)
                }


                binding.flowLayout.visibility = View.VISIBLE
                // Posted to the scroll view's queue, so it runs after the chips added in this pass
                // have been laid out.
                binding.childScrollView.post(
                    DeferredAction(this, 1)
                )
                binding.clearFeatures.visibility = View.VISIBLE
            }
        }
        // The button is enabled only with at least one selected feature, whichever branch ran
        // above.
        binding.tvStartMakePictures.isEnabled = !selectedItems.isNullOrEmpty()
    }

    private fun onCompletion() {
        // Called by the audio manager when a clip ends, so the next click starts playback instead
        // of stopping it.
        isPlaying = false
        apngDrawable.stop()
        binding.animContainer.hide()
        Log.d(tag, "completion playing music")
    }
    @JvmName("audioManagerOf")
    fun getAudioManager(): AiAudioManager {
        return audioManager
    }
    @JvmName("apngDrawableOf")
    fun getApngDrawable(): LoadingDrawable {
        return apngDrawable
    }
    companion object {
        /**
         * The extra keys must match those read in onCreate and onFeaturesLoaded. A null prompt or
         * feature list is stored as a null extra and read back as null, which selects the
         * fallbacks.
         */
        fun start(
            context: Context,
            data: ModeItemBean,
            prompt2Generate: String? = null,
            hpType: String,
            featureList: ArrayList<String>? = null
        ) {
            context.startActivity(Intent(context, GirlFriendGenerateActivity::class.java).apply {
                putExtra("data", data)
                putExtra("prompt", prompt2Generate)
                putExtra("from", hpType)
                putStringArrayListExtra("featureList", featureList)
            })
        }
    }
}
