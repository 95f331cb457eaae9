/*
 * Shows a text-to-image style screen for one ModeItemBean: a large sample picture, a prompt box
 * with a character counter, a row of effect-option tiles and a vertical aspect-ratio list. The
 * start button, both result launchers and the ad callback all lead to
 * queryRemainFreeGenerationTimes on the view model. The remainFreeGenerationTimes observer then
 * decides what follows: open GeneratingActivity, show a toast, or show the free-limit dialog.
 * Tapping a tile updates selectedOption and selectedSampleUrl, reloads the big picture and
 * rebuilds every tile so the selection border moves. A CloseGenerating event ends the screen.
 */
package com.example.aiart.ui.makepicturesmode

import app.click.AdDialogCallback
import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.ActualEffectOption
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.GradientUtils
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.aiart.R
import com.example.aiart.comm.view.BodyPieceView
import com.example.aiart.comm.view.GradientBorderView
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import app.ui.binding.ActivityGenerateStyle1Binding
import org.greenrobot.eventbus.Subscribe

class SimpleGenerateStyle1Activity : BaseRiskActivity<CreateArtworkFromTextViewModel>() {
    companion object {
        /**
         * Packs the style item, an optional prompt and the entry source under the keys "data",
         * "prompt" and "from"; onCreate reads the same keys back. A null prompt makes the screen
         * fall back to the item's sameGenPrompt.
         */
        fun start(context: Context, data: ModeItemBean, prompt: String?, hpType: String) {
            val intent = Intent(context, SimpleGenerateStyle1Activity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("prompt", prompt)
            intent.putExtra("from", hpType)
            context.startActivity(intent)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    /**
     * Sets up edge-to-edge drawing: content is laid out behind a transparent status bar. Marking
     * the decor's first child fitsSystemWindows makes the content view take padding for the system
     * bars, so it does not sit under them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val window: Window = window
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    lateinit var vb: ActivityGenerateStyle1Binding
    var modeItem: ModeItemBean? = null
    var aspectRatioAdapter: AspectRatioVerticalAdapter? = null
    /**
     * Index into actualEffectInfo.options of the chosen tile; 0 picks the first option on entry.
     */
    var selectedRatio: Int = 0
    var selectedOption = 0
    var isBusy: Boolean = false
    /**
     * URL of the large sample now shown in ivPicture; it is set in onCreate and again whenever a
     * tile is picked.
     */
    private var selectedSampleUrl: String = ""
    /**
     * Launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult before the activity is started. On RESULT_OK this one replays the
     * start button, which queries the remaining free generations again.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                vb.tvStartMakePictures.performClick()
            }
        }
    /**
     * Runs whatever result the subscription screen returns, but replays the start button only if a
     * paid product now exists. Backing out without buying does nothing.
     */
    private val subLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (AppGlobal.hasPaidProduct()) {
                vb.tvStartMakePictures.performClick()
            }
        }
    /**
     * Created lazily on first use. After an ad is watched it re-queries the remaining free
     * generations, so the observer in createObserver may go on to start a generation. It also logs
     * the ad event with the left count the ad flow passes in.
     */
    val adDialogListener by lazy {
        object : AdDialogCallback {
            override fun onAdWatched(leftNum: Int) {
                (viewModel as CreateArtworkFromTextViewModel).queryRemainFreeGenerationTimes()
                val map = LinkedHashMap<String, Any?>()
                map["From"] = modeItem?.name
                map["Style"] = "None"
                map["Prompt"] = vb.etInputPrompt.text.toString().trim()
                map["PromptSrc"] = "UsrInput"
                // The aspect ratio is taken from the adapter's first item, not from selectedRatio.
                // A null adapter or list gives a null desc to getRatioId.
                map["AspectRaio"] = AspectRatio.getRatioId(aspectRatioAdapter?.items?.get(0)?.desc)
                map["AddImg"] = 0
                map["ModelName"] = modeItem?.modelType
                map["LeftNum"] = leftNum
                AnalyticsTracker.logEventWithParams("AdGenerateWatchGene", map)
            }

            /**
             * Opens the subscription screen through subLauncher, so a purchase brings the user
             * back into the generate flow. Nothing happens when modeItem is null.
             */
            override fun onSubscribe() {
                val dataBean = modeItem
                if (dataBean != null) {
                    val intent = ArtSubActivity.INTENT_FACTORY.createIntent(
                        this@SimpleGenerateStyle1Activity,
                        Constants.SUB_FROM_TATTOO_PLAY,
                        dataBean.buriedTag, dataBean.name, code = dataBean.code,
                    )
                    subLauncher.launch(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns on delivery to the @Subscribe handler onEvent below; it is set before
        // super.onCreate runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        vb = ActivityGenerateStyle1Binding.inflate(layoutInflater)
        setContentView(vb.root)
        tag = "SimpleGenerateStyle1Activity"

        vb.ivClose.setOnClickListener {
            finish()
        }

        vb.bgRadiuIv.background = GradientUtils.createGradientDrawable(
            strokeWidth = 1.dp,
            radius = 12.dp,
        )

        // API 33 and above uses the typed getParcelableExtra overload; older versions use the
        // untyped call with a nullable cast. A missing extra leaves modeItem null, and the whole
        // block below is then skipped.
        modeItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("data", ModeItemBean::class.java) else intent.getParcelableExtra("data") as ModeItemBean?
        Log.d(tag, "refreshUI: dataBean = ${modeItem?.toString()}")
        modeItem?.let { dataBean ->
            vb.tvName.text = dataBean.name
            // getOrNull keeps a missing or short options list from throwing. In that case
            // selectedSampleUrl becomes an empty string.
            val optionSampleBig = dataBean.actualEffectInfo?.options?.getOrNull(selectedOption)?.sampleLargeImgUrl
            selectedSampleUrl = optionSampleBig ?: ""
            Glide.with(this)
                .asBitmap()
                .load(selectedSampleUrl)
                .centerCrop()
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
                }).into(vb.ivPicture)

            vb.etInputPrompt.hint = dataBean.generateTips
            val effectOption = dataBean.actualEffectInfo
            if (effectOption != null) {
                val optionsList = effectOption.options
                // The chooser row is shown only when there is a non-empty prompt text and at least
                // one option. refreshEffectOptions still runs either way; with a null list it only
                // clears the container.
                if (TextUtils.isEmpty(effectOption.choseTips) || (optionsList?.size ?: 0) == 0) {
                    vb.selectBodyLl.visibility = View.GONE
                } else {
                    vb.selectBodyTextTv.text = effectOption.choseTips
                    vb.selectBodyLl.visibility = View.VISIBLE
                }
                refreshEffectOptions(optionsList)
            }

            // 请求媒体数据
            SubHelper.requestSubMedia(QuerySubsSceneMedia.Playing.value, modeItem?.code ?: "", null, null)
        }

        // While a finger is down on the prompt box, the parent is told not to intercept touches,
        // so scrolling moves the text rather than the page. On ACTION_UP interception is allowed
        // again. Returning false lets the EditText handle the event as usual.
        vb.etInputPrompt.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                //解决EditText与ScrollView滑动冲突
                if (view.getId() == vb.etInputPrompt.id) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                    //添加此行代码解决弹性空间滑动冲突
                    if (event.action == MotionEvent.ACTION_UP) {
                        vb.etInputPrompt.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
        vb.etInputPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

            // The counter shows the current character count, for example 42 for a 42-character
            // prompt.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vb.tvCounter.text = (s?.length ?: 0).toString()
            }
        })

        val promptText = intent.getStringExtra("prompt") ?: modeItem?.sameGenPrompt
        Log.d(tag, "refreshUI: prompt=${promptText} ")
        // The watcher is already attached at this point, so this setText also fills the counter
        // with the initial length.
        vb.etInputPrompt.setText(promptText)
        // Clearing the text fires onTextChanged, which resets the counter to 0.
        vb.tvCounter.setOnClickListener { vb.etInputPrompt.text.clear() }

        val crops = AppGlobal.getImgSizeScales()
        vb.ratioRy.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        aspectRatioAdapter = AspectRatioVerticalAdapter(crops, "TxtToImgGenPgSelAspectRatio")
        aspectRatioAdapter?.listener = object : AspectRatioVerticalAdapter.OnRatioSelectedListener {
            override fun onRatioSelected(selectedName: String) {
            }
        }

        vb.ratioRy.setAdapter(aspectRatioAdapter)
        vb.tvStartMakePictures.setEnabled(true)
        // Only triggers the remaining-times query. The actual outcome arrives asynchronously
        // through the remainFreeGenerationTimes observer, and nothing is queried when modeItem is
        // null.
        vb.tvStartMakePictures.setOnClickListener {
            val dataBean = modeItem
            if (dataBean != null) {
                (viewModel as CreateArtworkFromTextViewModel).queryRemainFreeGenerationTimes()
            }
        }

        // Receives window-insets animation callbacks on the root view, such as those of the soft
        // keyboard.
        val insetsCallback = SimpleGenerateStyle1InsetsCallback(this)
        ViewCompat.setWindowInsetsAnimationCallback(vb.root, insetsCallback)

        // Entry source for analytics; it defaults to "Mainpage" when the extra is absent.
        val mode = intent.getStringExtra("from") ?: "Mainpage"
        AnalyticsTracker.logEvent(
            "TxtToImgGenPgShw", Pair("Style", modeItem?.name ?: "NONE"),
            Pair("Refer", mode)
        )
        checkRisk()
    }

    override fun createObserver() {
        (this.viewModel as CreateArtworkFromTextViewModel).isLoading
            .observe(this) {
                // The start button stays disabled while the view model reports loading, so
                // repeated taps during a query are blocked.
                vb.tvStartMakePictures.setEnabled(!it)
            }

        (this.viewModel as CreateArtworkFromTextViewModel).remainFreeGenerationTimes
            .observe(this) { remainFreeGenerationTimes ->
                Log.d("logSub", "remainFreeGenerationTimes $remainFreeGenerationTimes")
                // When generation is allowed, GeneratingActivity is started with the trimmed
                // prompt. The effect option code comes from selectedOption and is null if that
                // index is out of range.
                if (remainFreeGenerationTimes.canCreate()) {
                    modeItem?.let {
                        GeneratingActivity.start(this,
                            "",
                            vb.etInputPrompt.text.toString().trim(),
                            aspectRatio = AspectRatio.getRatioId(this.aspectRatioAdapter?.items?.get(0)?.desc),
                            styleCode = it.code.orEmpty() ?: "",
                            iconCode = it.iconCode.orEmpty(),
                            negativePromptString = "",
                            referenceImagePath = null,
                            effectOptionCode = it.actualEffectInfo?.options?.getOrNull(this.selectedOption)?.code,
                            modelType = it.modelType,
                            playType = it.buriedTag,
                            playName = it.name
                        )
                    }

                    modeItem?.let {
                        // A subscription prompt may also be opened after generation has started,
                        // but only for items that need a subscription, and only when no paid
                        // product exists.
                        if (it.needSub() && !AppGlobal.hasPaidProduct()) {
                            var needSub = false

                            // The screen is shown only when abTestSubTag is "0" and subShowCount
                            // is at least 2. With a count of 2 it opens; with a count of 1, or any
                            // other tag, needSub stays false.
                            if (AppGlobal.getApplication().getSharedPreferences("ai_art_sp", 0)
                                    .getString("abTestSubTag", "") == "0"
                            ) {
                                Log.d("SpUtils", "getSharedIntPreferences  " + "subShowCount")
                                val subShowCount = AppGlobal.getApplication().getSharedPreferences("ai_art_sp", 0)
                                    .getInt("subShowCount", 0)
                                needSub = subShowCount >= 2
                            }

                            if (needSub) {
                                ArtSubActivity.INTENT_FACTORY.startFrom(this,
                                    Constants.SUB_FROM_TATTOO_PLAY,
                                    it.buriedTag, it.name, code = it.code,
                                )
                            }
                        }
                    }
                } else {
                    // Paying users who are out of generations only get a toast. Everyone else gets
                    // the free-limit subscription guide dialog.
                    if (AppGlobal.hasPaidProduct()) {
                        ToastUtils.showChatBotRes(R.string.sub_times_out)
                    } else {
                        FreeLimitSubGuideDialogFragment().show(getSupportFragmentManager(), "")
                    }
                }
            }
    }

    /**
     * Rebuilds every tile from scratch on each call, so the selection border always matches
     * selectedOption. A tap calls this method again, recursively, with the same list.
     */
    fun refreshEffectOptions(
        optionsList: List<ActualEffectOption>?,
    ) {
        vb.bodyPiecesContainerLl.removeAllViews()
        if (optionsList != null) {
            for (i in optionsList.indices) {
                val option = optionsList[i]
                val pieceView = BodyPieceView(this)

                val optionName = option.name
                val sampleSmallImgUrl = option.sampleSmallImgUrl
                val sampleLargeImgUrl = option.sampleLargeImgUrl
                val isSelected = selectedOption == i

                // Each tile carries its own index and large-image URL, so the click handler needs
                // no outer loop variables.
                pieceView.selectedIndex = i
                pieceView.label = sampleLargeImgUrl

                val nameTv = pieceView.findViewById<TextView>(R.id.nameTv)
                val imgIv = pieceView.findViewById<ImageView>(R.id.imgIv)
                val selectFlagV =
                    pieceView.findViewById<GradientBorderView>(R.id.selectFlagV)

                nameTv.text = optionName

                // Converts 14 dp to pixels with rounding; for example, a density of 2.75 gives 14
                // × 2.75 + 0.5 = 39 px.
                val radius = (14 * AppGlobal.getApplication().resources.displayMetrics.density + 0.5f).toInt()

                if (!TextUtils.isEmpty(sampleSmallImgUrl)) {
                    Glide.with(pieceView).asDrawable().load(sampleSmallImgUrl)
                        .transform(RoundedCorners(radius))
                        .into(imgIv)
                }
                selectFlagV.visibility = if (isSelected) View.VISIBLE else View.GONE

                // The listener is read at click time, so assigning mListener after this line still
                // works.
                pieceView.setOnClickListener {
                    pieceView.mListener?.onPieceSelected(pieceView.selectedIndex, pieceView.label)
                }

                // Picking a tile stores its index and URL, loads the large image into ivPicture,
                // redraws all tiles and logs the chosen option's name. A null label stores an
                // empty URL.
                pieceView.mListener = object : BodyPieceView.OnPieceSelectedListener {
                    override fun onPieceSelected(pieceIndex: Int, label: String?) {
                        // 处理选中的模块回调
                        selectedOption = pieceIndex
                        selectedSampleUrl = label.orEmpty()
                        Glide.with(this@SimpleGenerateStyle1Activity)
                            .asDrawable()
                            .load(label)
                            .centerCrop()
                            .into(vb.ivPicture)
                        refreshEffectOptions(optionsList)

                        AnalyticsTracker.logEvent("TxtToImgSelOption", Pair("SelOption", option.name))
                    }
                }


                // Each tile is 82 dp square with an 18 dp right margin. At a density of 2.75 that
                // is 226 px and 50 px.
                val params = LinearLayout.LayoutParams((82 * AppGlobal.getApplication().resources.displayMetrics.density + 0.5f).toInt(),
                    (82 * AppGlobal.getApplication().resources.displayMetrics.density + 0.5f).toInt())
                params.setMargins(0,
                    0,
                    (18 * AppGlobal.getApplication().resources.displayMetrics.density + 0.5f).toInt(),
                    0)
                vb.bodyPiecesContainerLl.addView(pieceView, params)
            }
        }
    }

    /**
     * Closes this screen whenever a CloseGenerating event is posted on the event bus.
     */
    @Subscribe
    fun onEvent(event: CloseGenerating) {
        finish()
    }

}
