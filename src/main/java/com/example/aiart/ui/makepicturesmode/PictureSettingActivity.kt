/*
 * Hosts the last settings step before generation: the user crops a picture, picks an aspect ratio
 * and moves a seek bar that changes a description text. onCreate reads the intent extras, builds
 * the ratio grid, loads the picture into the uCrop views through setupCropView and setCropUri, and
 * asks SubHelper for subscription media. Generation is reached in two ways: through the free-count
 * observer set up in initView, or through a ResultEvent whose tag equals fromTag, which
 * AdDialogListenerImpl posts. startGenerating opens GeneratingDemoActivity when an example result
 * was passed in, otherwise GeneratingActivity, which receives the crop view through a static
 * field. The binding and the adapter must exist before setupCropView runs, because it reads both.
 */
package com.example.aiart.ui.makepicturesmode

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.VideoAdManager
import app.click.AdDialogCallback
import app.click.ResultEvent
import app.ui.binding.ActivityPictureSettingBinding
import utils.FileHelper
import com.ai.lib.base.BaseActivity
import com.ai.lib.billing.SubHelper
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.response_model.ExampleBean
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.R
import com.example.aiart.ui.chris.ChrisClickHandler
import com.example.aiart.ui.chris.ChrisClickListener4
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.generate.GeneratingDemoActivity
import com.example.aiart.ui.home.ActivityCallbackBridge
import com.example.aiart.ui.home.ResultCallbackHandler
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.inspiration.DispatchingCallback
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.loglib.AILog
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * 魔法创建最后一步的画面设置
 * 1.选择裁剪画面
 * 2.设置分辨率
 * 3.设置描述
 */
class PictureSettingActivity : BaseActivity<CreateArtworkFromTextViewModel>() {
    companion object {
        // 启动界面
        /**
         * 跳转到画面设置界面
         * 1.imagePath : 图片地址
         * 2.originalImageHashCode : 图片的Hash值
         * 3.modeItem : 是我们点击的item
         * 4.resultExampleBean : 示例结果数据，可为空
          */
        fun start(
            context: Context,
            imagePath: String?,
            originalImageHashCode: String?,
            modeItem: ModeItemBean,
            resultExampleBean: ExampleBean?
        ) {
            // These extra keys must match the ones read in onCreate and setupCropView: imagePath,
            // originalImageHashCode, data and resultData.
            val intent = Intent(context, PictureSettingActivity::class.java).apply {
                putExtra("imagePath", imagePath)
                putExtra("originalImageHashCode", originalImageHashCode)
                putExtra("data", modeItem)
                putExtra("resultData", resultExampleBean)
            }
            context.startActivity(intent)
        }
    }
    /**设置描述信息*/
    private val descArray by lazy { resources.getStringArray(R.array.imagination_desc_list) }
    //thumb样式
    private val thumbDarkDrawable by lazy { ContextCompat.getDrawable(this, R.drawable.icon_thumb_dark) }
    private val thumbLightDrawable by lazy { ContextCompat.getDrawable(this, R.drawable.icon_thumb_light) }
    /**
     * Both crop views are assigned in setupCropView and then read by setCropUri, startGenerating
     * and the touch and zoom listeners. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cropImageView: GestureCropImageView
    private lateinit var overlayView: OverlayView
    /** The crop views under the names the touch and zoom listeners use. */
    val mOverlayView: OverlayView get() = overlayView
    val mGestureCropImageView: GestureCropImageView get() = cropImageView
    /** Set once the picture is first dragged, so that drag is tracked once. */
    var isPicMoved = false
    private lateinit var binding: ActivityPictureSettingBinding
    /**
     * Created in onCreate before setupCropView. Its selected item's desc, of the form x:y, gives
     * both the crop frame ratio and the ratio id sent to generation.
     */
    internal var adapter: AspectRatioAdapter? = null
    private var pending = false
    override fun initParams(savedInstanceState: Bundle?) {

    }
    /**
     * Read from the "data" extra in onCreate. If it is null, the title stays unset, and
     * startGenerating and the subscription branches launch nothing.
     */
    internal var modeItem: ModeItemBean? = null
    private var resultExampleBean: ExampleBean? = null
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity is started. AdDialogListenerImpl.onSubscribe launches it.
     */
    internal val subLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackHandler(this, 2)::onActivityResult)
    val adDialogListener: AdDialogCallback by lazy {
        AdDialogListenerImpl(this)
    }
    override fun initView() {
        // The start button is disabled while the view model reports loading, so it can't be
        // pressed in the middle of a load.
        viewModel.isLoading.observe(this) {
            binding.tvStartMakePictures.isEnabled = !it
        }
        // When generation is allowed, it starts at once, and a subscription page may then be
        // pushed on top of it. When it is not allowed, no generation happens.
        viewModel.remainFreeGenerationTimes.observe(this) {
            Log.d("logSub","remainFreeGenerationTimes $it")
            if (it.canCreate()) {
                startGenerating()
                // Only users whose abTestSubTag preference is "0" and who have already been shown
                // the subscription page at least twice get it here. For example, tag "0" with
                // subShowCount 2 gives true, and with 1 gives false. Any other tag gives false.
                val showSub = if (AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getString("abTestSubTag", "") == "0") {
                    AILog.tag("SpUtils").i("getSharedIntPreferences  subShowCount")
                    AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .getInt("subShowCount", 0) >= 2
                } else {
                    false
                }
                if(showSub && !AppGlobal.hasPaidProduct()){
                    // Inside this block the user has no paid product, so the choice rests only on
                    // userLevel: 1 or 2 opens the subscription page, and any other level opens
                    // nothing.
                    when {
                        (modeItem?.userLevel == 1 && !AppGlobal.hasPaidProduct()) ->{
                            modeItem?.let { itemBean->
                                val intent = ArtSubActivity.buildIntent(this@PictureSettingActivity,
                                    Constants.SUB_FROM_IMAGE_PLAY,itemBean.buriedTag,itemBean.name,true,itemBean.code)
                                startActivity(intent)
                            }
                        }
                        (modeItem?.userLevel == 2 && (!AppGlobal.hasPaidProduct() || AppGlobal.isFreeTrialProduct())) ->{
                            modeItem?.let { itemBean->
                                val intent = ArtSubActivity.buildIntent(this@PictureSettingActivity,
                                    Constants.SUB_FROM_IMAGE_PLAY,itemBean.buriedTag,itemBean.name,true,itemBean.code)
                                startActivity(intent)
                            }
                        }
                    }
                }
            } else {
                // When no generation remains, paid users get only a toast, and everyone else gets
                // the free-limit subscription guide dialog.
                if (AppGlobal.hasPaidProduct()){
                    ToastUtils.showNoIconRes(R.string.sub_times_out)
                } else {
                    FreeLimitSubGuideDialogFragment().show(supportFragmentManager,"")
                }
            }
        }
    }
    override fun initData(savedInstanceState: Bundle?) {
        /**状态栏透明，内容延伸到状态栏下方*/
        window.run {
            val group = decorView as ViewGroup
            group.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.parseColor("#FF101014")
            // fitsSystemWindows on the decor view's first child pads the content back inside the
            // system bars, which the layout-fullscreen flags above would otherwise let it draw
            // under.
            group.getChildAt(0)?.apply {
                fitsSystemWindows = true
            }
        }
    }
    /**
     * Registered at construction like subLauncher, and its results go to DispatchingCallback.
     */
    internal val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingCallback(this, 2))
    val logTag = "picturesCroupTag"
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which runs BaseActivity's setup. The @Subscribe methods here
        // receive events only while the activity is registered with EventBus.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        binding = ActivityPictureSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(ChrisClickHandler(this, 5))
        @Suppress("DEPRECATION")
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }
        /**2.初始化标题*/
        modeItem?.let {
            binding.tvName.text = it.name
        }
        // Passed on unchanged to either generating screen as the hashCode value.
        originalImageHashCode = intent.getStringExtra("originalImageHashCode")
        /**3.初始化选择比列的适配器 */
        val sizeScales = AppGlobal.imgSizeScales
        // One grid column per ratio, which keeps all ratios on a single row.
        binding.ratioRy.layoutManager = GridLayoutManager(this, sizeScales.size)
        adapter = AspectRatioAdapter(sizeScales, "",1)
        binding.ratioRy.adapter = adapter
        /**4.初始化裁剪控件*/
        setupCropView()
        binding.tvImaginationDesc.text = descArray[0]
        binding.seekbar!!.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every 10 steps of progress select the next description, clamped to the array.
                // For example, progress 37 gives index 3, and progress 100 with a 10-entry array
                // gives 10, clamped to 9.
                val index = (progress / 10).coerceIn(0, descArray.size - 1)
                binding.tvImaginationDesc.text = descArray[index]
                // The text fades in with progress: 0 hides it, 50 gives alpha 0.5 and 100 shows it
                // fully.
                binding.tvImaginationDesc.alpha = progress.toFloat() / 100f
                // The dark thumb is used up to and including 50, and the light thumb above that.
                if(progress<=50){
                    seekBar!!.thumb=thumbDarkDrawable
                }else{
                    seekBar!!.thumb=thumbLightDrawable
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        binding.tvStartMakePictures!!.setOnClickListener(ChrisClickListener4(this, 6))
        // imagePath is assigned by setupCropView above, so this load must stay after that call.
        Glide.with(this).asBitmap().load(imagePath).into(ImageSizeTracker(this))
        @Suppress("DEPRECATION")
        resultExampleBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("resultData", ExampleBean::class.java)
        } else {
            intent.getParcelableExtra("resultData")
        }
        //查询订阅场景素材
        SubHelper.requestSubMedia(
            QuerySubsSceneMedia.Playing.value,
            modeItem?.code ?: "", null, null
        )
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(resultEvent: ResultEvent) {
        // Only events carrying this instance's fromTag act. Success only starts generation, while
        // failure starts generation and also plays a video ad.
        if(resultEvent.tag==fromTag) {
            startGenerating()
            if(!resultEvent.isSuccess){
                VideoAdManager.instance.playVideoAd(this)
            }
        }
    }
    private var originalImageHashCode: String? = null
    private var imagePath: String? = null
    /**初始化CropImageView*/
    @SuppressLint("ClickableViewAccessibility")
    fun setupCropView() {
        // Re-read from the intent on every call, so reCroup starts again from the original source.
        imagePath = intent.getStringExtra("imagePath")
        cropImageView = binding.ivPicture.cropImageView
        overlayView = binding.ivPicture.overlayView
        val overlayViewShowCropGrid=false
        overlayView.setShowCropGrid(overlayViewShowCropGrid)
        cropImageView.setOnTouchListener(OverlayTouchListener(this))
        cropImageView.setTransformImageListener(transformListener)
        overlayView.setImageZoomListener(ActivityCallbackBridge(this))
        imagePath?.let {
            when {
                // Lowercasing first means "HTTP" and "https" prefixes match too. Such paths are
                // downloaded by Glide, written to a cache file and passed on as a file URI.
                // Anything else is used directly.
                it.lowercase(Locale.getDefault()).startsWith(prefix = "http", ignoreCase = false) -> {
                    Glide.with(this).asBitmap().load(imagePath)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                try {
                                    // The downloaded bitmap is saved to a cache file, and that
                                    // file's URI is given to the crop view. The catch only prints
                                    // the stack trace.
                                    val savePath: String? = File(cacheDir, "SampleSourceImage.png").absolutePath
                                    cropUrls(resource, savePath)
                                    setCropUri(Uri.fromFile(File(savePath)))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                }
                else -> {
                    val uri = it.toUri()
                    if(uri.scheme == null)
                    {
                        setCropUri(Uri.fromFile(File(it)))
                    }
                    else
                    {
                        setCropUri(uri)
                    }
                }
            }
        }
    }
    /**把网络图片保存到指定路径，路径为空时不保存*/
    private fun cropUrls(bitmap: Bitmap, path: String?) {
        if (!path.isNullOrEmpty()) {
            try {
                // An existing file is deleted and recreated, so each download overwrites the
                // previous cached picture.
                if (!FileHelper.exists(path)) {
                    FileHelper.createFile(path)
                } else {
                    FileHelper.deleteFile(path)
                    FileHelper.createFile(path)
                }
                val file = File(path)
                val stream = FileOutputStream(file)
                // PNG ignores the quality value because its compression is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
                FileHelper.closeQuietly(stream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // 监听裁剪加载状态
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {}
        override fun onScale(currentScale: Float) {}
        override fun onLoadComplete() {
            // 图片加载完成后渐变显示
        binding.ivPicture.animate().alpha(1f).setDuration (300)
            .setInterpolator(AccelerateInterpolator())
        }
        // A picture that fails to load closes the screen instead of leaving an empty crop view.
        override fun onLoadFailure(error: Exception) {
            finish()
        }
    }
    /**
     * Fixed on first use, with the current time appended so separate instances normally get
     * different tags. AdDialogListenerImpl copies this tag into its ResultEvents, which come back
     * to onEvent.
     */
    internal val fromTag by lazy { "PictureSettingActivity${System.currentTimeMillis()}" }
    /**
     * 重新裁剪
     * @param millAndItemBean
     */
    @Subscribe
    fun reCroup(millAndItemBean: ReCroupBean) {
        // Resets the crop view, then runs setupCropView again, which re-reads imagePath and
        // reapplies the currently selected ratio.
        binding.ivPicture.resetCropImageView()
        setupCropView()
    }
    /**
     * 生成图片
     * 有示例结果数据时跳转到GeneratingDemoActivity，否则走GeneratingActivity
     */
    fun startGenerating() {
        // Copied to a local val so the null check smart-casts it for the intent below.
        val exampleBean = resultExampleBean
        if (exampleBean != null) {
            modeItem?.let { item ->
                //确定选择的比列标签
                val aspectRatioString = adapter?.getSelectedItem()?.desc
                val aspectRatio = AspectRatio.getRatioId(aspectRatioString)
                //确定modelCode/iconCode/localPath/原始图片的hashcode
                val modelCode = item.code.orEmpty()
                val iconCode = item.iconCode.orEmpty()
                val localPath = exampleBean.localPath
                val type = item.modelType
                val hashCode = originalImageHashCode
                val buriedTag = item.buriedTag
                val playName = item.name
                val intent = Intent(this, GeneratingDemoActivity::class.java).apply {
                    putExtra("pageFrom", "")
                    putExtra("prompt", "")
                    putExtra("aspectRatio", aspectRatio)
                    putExtra("modelCode", modelCode)
                    putExtra("iconCode", iconCode)
                    putExtra("negativePromptString", "")
                    // The reference is the example result's localPath, not the cropped picture.
                    putExtra("referenceImageUrl", localPath)
                    putExtra("modelType", type)
                    putExtra("hashCode", hashCode)
                    putExtra("playType", buriedTag)
                    putExtra("playName", playName)
                    putExtra("resultData", resultExampleBean)
                }
                startActivity(intent)
            }
        } else {
            // The demo branch passes no crop view. Here GeneratingActivity gets it through a
            // static field, assigned before start is called.
            GeneratingActivity.cropImageView = cropImageView
            modeItem?.let { item ->
                val safeModelCode = item.code.orEmpty()
                val log="generate: code = $safeModelCode desc = ${adapter?.getSelectedItem()?.desc}" +
                        " index = ${AspectRatio.getRatioId(adapter?.getSelectedItem()?.desc)} imagePath = $imagePath"
                Log.d("PictureSettingActivityTag", log)
                val type=item.modelType
                val cwCameraIconAlpha=item.iconCode
                GeneratingActivity.start(
                    this,
                    "",
                    "",
                    AspectRatio.getRatioId(adapter?.getSelectedItem()?.desc),
                    safeModelCode,
                    cwCameraIconAlpha.orEmpty(),
                    "",
                    "",
                    modelType = type,
                    hashCode = originalImageHashCode,
                    playType = item.buriedTag,
                    playName = item.name
                )
            }
        }
    }
    fun setCropUri(inputUri: Uri) {
        with(cropImageView) {
            isScaleEnabled =true
            isRotateEnabled = false
            // Without an adapter, the crop view keeps whatever target ratio it already had.
            adapter?.let { ratioAdapter ->
                targetAspectRatio=run {
                    // A desc of "16:9" splits into 16 and 9, which gives 16/9 ≈ 1.78 as the
                    // width-to-height ratio of the crop frame.
                    val aspectRatio=ratioAdapter.getSelectedItem().desc.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val x = aspectRatio[0].toFloat()
                    val y = aspectRatio[1].toFloat()
                    x / y
                }
            }
            try {
                // The crop output always goes to the same cache file and is overwritten on each
                // call. If setImageUri throws, the screen closes.
                val uri = Uri.fromFile(File(cacheDir, "SampleCropImage.jpg"))
                setImageUri(inputUri, uri)
                Log.d(logTag, "showCropImageView inputUri : $inputUri")
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
    }
    @Subscribe
    fun onEvent(closeDialogEvent: CloseGenerating) {
        // A CloseGenerating event from anywhere on the EventBus closes this screen.
        finish()
    }
}
