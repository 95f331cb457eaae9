/*
 * Screen where the user edits a prompt for one mode item, picks an aspect ratio and starts image
 * generation. The caller passes the mode item, an optional prompt and a referrer through start;
 * onCreate reads them back, fills the views and wires the listeners. The generate button only asks
 * the view model to check the remaining free generations. The remainFreeGenerationTimes observer
 * then either opens GeneratingActivity (sometimes followed by the subscription page), shows a
 * toast or shows TimesOutDialog. An AdRewardEvent carrying this instance's fromTag also starts
 * generation, and a CloseGenerating event closes the screen.
 */
package com.example.aiart.ui.makepicturesmode

import AdManager
import com.example.aiart.ui.makepicturesmode.AdDialogListener
import ad.AdRewardEvent
import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DrawableUtils
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.getSharedIntPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.aiart.R
import com.example.aiart.comm.view.dp2px
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.dialog.TimesOutDialog
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity
import databinding.ActivitySimpleGenerateBinding
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleGenerateActivity : BaseRiskActivity<CreateArtworkFromTextViewModel>() {

    companion object {
        /**
         * Packs the extras under the keys "data", "prompt" and "from", which onCreate reads back;
         * onCreate uses getParcelableExtra, so the mode item is only recovered when it is stored
         * as a Parcelable.
         */
        fun start(
            context: Context,
            data: ModeItemBean,
            prompt: String?,
            hpType: String
        ) {
            val intent = Intent(context, SimpleGenerateActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("prompt", prompt)
            intent.putExtra("from", hpType)
            context.startActivity(intent)
        }

    }

    /**
     * Assigned in onCreate right after super.onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vb: ActivitySimpleGenerateBinding

    /**
     * Stays null when the "data" extra is missing; the name, image and hint are then never set,
     * and startGeneration does nothing.
     */
    var modeItem: ModeItemBean? = null
    /**
     * Used only as the right-hand number of the counter text, e.g. "37 / 500".
     */
    val maxPromptLength = 500 // 定义最大字符数
    private var ratioAdapter: AspectRatioAdapter? = null

    var selectedIndex = 0

    var adShown = false

    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
            }
        }

    /**
     * Both launchers are registered as fields because the Activity Result API requires
     * registration before the activity is started; this one opens the subscription page from
     * onSubscribeRequested.
     */
    private val subLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
        }
    }

    /**
     * Lazy, so the object is built on first access, when viewModel and vb are already usable.
     */
    val adDialogListener by lazy {
        object : AdDialogListener {
            /**
             * Runs the free-times check again, so the observer decides whether generation starts,
             * and logs the current prompt, ratio id, mode and leftCount.
             */
            override fun onAdWatched(leftCount: Int) {
                viewModel.checkRemainFreeGenerationTimes()
                val map = mutableMapOf<String, Any?>()
                map["From"] = modeItem?.name
                map["Style"] = "None"
                map["Prompt"] = vb.etInputPrompt.text.toString().trim()
                map["PromptSrc"] = "UsrInput"
                map["AspectRaio"] = AspectRatio.getRatioId(ratioAdapter?.getSelectedItem()?.desc)
                map["AddImg"] = 0
                map["ModelName"] = modeItem?.modelType
                map["LeftNum"] = leftCount
                EventTracker.logEventMap("AdGenerateWatchGene", map)
            }

            /**
             * Opens the subscription page only when a mode item is present; a null code is sent as
             * "".
             */
            override fun onSubscribeRequested() {
                modeItem?.also {
                    val intent = ArtSubActivity.newIntent(
                        this@SimpleGenerateActivity,
                        Constants.SUB_FROM_TATTOO_PLAY, it.buriedTag, it.name, code = it.code ?: ""
                    )
                    subLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Lazy, so the timestamp is fixed on the first read and stays the same for this instance;
     * onEvent ignores reward events with any other tag.
     */
    private val fromTag by lazy {
        "SimpleGenerateActivity${System.currentTimeMillis()}"
    }

    override fun initParams(bundle: Bundle?) {
    }

    /**
     * Extends the layout under a transparent status bar, gives the navigation bar a fixed color
     * and lets the first content child pad itself for the bars.
     */
    override fun initData(bundle: Bundle?) {
        val window = window
        val defaultColor = "#FF101014"
        val decorView = window.decorView as ViewGroup
        var fl: Int
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw under the status bar
        // while the insets stay stable when the bars change.
        fl = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Bar colors only apply with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; translucent status is
        // cleared because it would override statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置状态栏和导航栏颜色
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor(defaultColor)

        //系统的Flag 解决状态栏背景色
        decorView.systemUiVisibility =
            fl
        // The ?. skips this step when the decor view has no child yet.
        decorView.getChildAt(0)?.fitsSystemWindows = true

    }

    override fun createObserver() {
        // Keeps the generate button disabled while a check is loading, so it cannot start repeated
        // checks.
        viewModel.loading.observe(this) {
            vb.tvStartMakePictures.isEnabled = !it
        }

        viewModel.remainFreeGenerationTimes.observe(this) {

            Log.d("logSub", "remainFreeGenerationTimes $it")
            // Generation starts first; the subscription page, if it is shown, opens on top of
            // GeneratingActivity.
            if (it.canCreate()) {
                startGeneration()

                // The page appears only when the mode needs a subscription, nothing has been
                // bought, the stored "abTestSubTag" equals "0" and "subShowCount" is at least 2.
                // For example, a count of 1 shows nothing, and an absent tag returns the default,
                // which is not "0".
                if (modeItem?.needSub() == true && !AppGlobal.hasPaidProduct()) {
                    val shouldShowSub =
                        if (AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                                .getString("abTestSubTag", "") == "0"
                        ) {
                            AppGlobal.application.getSharedIntPreferences("subShowCount") >= 2
                        } else false
                    if (shouldShowSub) {
                        // Started directly with startFrom rather than through subLauncher.
                        modeItem?.also { mode ->
                            ArtSubActivity.startFrom(
                                this@SimpleGenerateActivity,
                                Constants.SUB_FROM_TATTOO_PLAY, mode.buriedTag, mode.name, code = mode.code ?: ""
                            )
                        }
                    }
                }

            } else if (AppGlobal.hasPaidProduct()) {
                // Paid users who are out of generations get a toast; all other users get
                // TimesOutDialog instead.
                ToastUtils.show(R.string.sub_times_out)
            } else {
                TimesOutDialog().show(supportFragmentManager, "")
            }
        }
    }

    /**
     * MAIN delivery keeps the view reads and the activity start on the UI thread. Generation
     * starts before the video ad, and skipAd true skips the ad altogether.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdRewardEvent) {
        if (event.fromTag == fromTag) {
            startGeneration()
            if (!event.skipAd) {
                AdManager.playVideoAd(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        vb = ActivitySimpleGenerateBinding.inflate(layoutInflater)
        setContentView(vb.root)
        vb.ivClose.setOnClickListener {
            finish()
        }

        // The border is built from 12 dp and 1 dp, converted to pixels.
        vb.ivBorder.background = DrawableUtils.createBorderDrawable(
            dp2px(12),
            dp2px(1),
        )

        // On API 33 and above the typed overload is used; older versions fall back to the untyped
        // one.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }

        modeItem?.let { mode ->
            vb.tvName.text = mode.name
            // Both callbacks return false, so Glide still delivers the bitmap, or the failure,
            // into ivPicture as usual.
            Glide.with(this).asBitmap().load(mode.imgUrl).centerCrop()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(vb.ivPicture)
            vb.etInputPrompt.hint = mode.generateTips

            // Queries the subscription scene for this mode's code, with the last two arguments
            // null.
            SubHelper.querySubsScene(QuerySubsSceneMedia.Playing.value, mode.code ?: "", null, null)


        }

        // 为 EditText 设置触摸监听器
        vb.etInputPrompt.setOnTouchListener { v, event ->
            false // 不拦截事件到 ScrollView
        }

        // Runs on every text change, including the setText below, so the counter is correct from
        // the start.
        vb.etInputPrompt.addTextChangedListener {
            updateCounter(it?.length ?: 0)
        }

        // A null or empty prompt extra falls back to the mode's sameGenPrompt.
        var prompt = intent.getStringExtra("prompt")
        if (prompt.isNullOrEmpty()) {
            prompt = modeItem?.sameGenPrompt
        }
        vb.etInputPrompt.setText(prompt)

        // Clearing the text fires the watcher, which resets the counter to "0 / 500".
        vb.tvCounter.setOnClickListener {
            vb.etInputPrompt.setText("")
        }

        //比例设置
        val ratioList = AppGlobal.getImgSizeScales()
        // The span count equals the number of ratios, so all of them fit in one row; at least one
        // ratio is needed, because GridLayoutManager rejects a span count below 1.
        vb.ratioRy.layoutManager = GridLayoutManager(this, ratioList.size)
        ratioAdapter = AspectRatioAdapter(ratioList, "TxtToImgGenPgSelAspectRatio", 0)
        vb.ratioRy.adapter = ratioAdapter

        //开始生成按钮点击事件
        vb.tvStartMakePictures.setOnClickListener {
            // Does not generate directly: the check result reaches the remainFreeGenerationTimes
            // observer, which decides what happens.
            viewModel.checkRemainFreeGenerationTimes()
        }

        //监听键盘弹出
        ViewCompat.setWindowInsetsAnimationCallback(
            vb.root,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                // Called on every frame of the keyboard animation. The IME bottom inset includes
                // the navigation bar, so that height is subtracted: an IME of 900 px with a 120 px
                // bar lifts the group by 780 px. Once the keyboard is hidden, max clamps the value
                // to 0 and the group drops back.
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat?>
                ): WindowInsetsCompat {
                    val imeHeight =
                        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val navigationBarHeight =
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    val realImeHeight = max(0, imeHeight - navigationBarHeight)
                    vb.ivInputGroup.translationY = -realImeHeight.toFloat()
                    return insets
                }
            })

        // Referrer for the page-view event; defaults to "Mainpage" when the caller passed none.
        val from = intent.getStringExtra("from") ?: "Mainpage"
        EventTracker.logEvent("TxtToImgGenPgShw", "Style" to (modeItem?.name ?: "NONE"), "Refer" to from)
        trackSubpageView()
    }

    /**
     * Runs after a generate click once the keyboard is down: the prompt loses focus and the input
     * group drops back from where the keyboard lifted it.
     */
    fun onGenerateClick() {
        vb.etInputPrompt.clearFocus()
        vb.ivInputGroup.translationY = 0f
    }

    private fun updateCounter(length: Int) {
        // For example, a 37-character prompt shows "37 / 500".
        vb.tvCounter.text = "$length / $maxPromptLength"
    }

    /**
     * Without a threadMode, EventBus uses its default, POSTING, and delivers on the poster's
     * thread.
     */
    @Subscribe
    fun onEvent(event: CloseGenerating) {
        finish()
    }

    private fun startGeneration() {
        // Shared by the observer path and the ad-reward path. It does nothing without a mode item;
        // otherwise it sends the trimmed prompt, the selected ratio id and the mode's codes (null
        // codes become ""), with an empty negative prompt and no reference image.
        modeItem?.let { mode ->
            GeneratingActivity.Companion.start(
                this@SimpleGenerateActivity,
                "",
                promptString = vb.etInputPrompt.text.toString().trim(),
                aspectRatio = AspectRatio.getRatioId(ratioAdapter?.getSelectedItem()?.desc),
                styleCode = mode.code ?: "",
                iconCode = mode.iconCode ?: "",
                negativePromptString = "",
                referenceImagePath = null,
                modelType = mode.modelType,
                playType = mode.buriedTag,
                playName = mode.name
            )
        }
    }
}
