/*
 * Shows one recommended artwork full-bleed under transparent system bars. It reads a serialized
 * RecommandDetail and its list position from the launching intent, shows the first prompt text,
 * sizes the image view from the screen width and the aspect ratio, and loads the image with Glide.
 * initData dereferences binding, so initParams must inflate it first. Click listeners receive the
 * activity itself and reach the detail, index, bitmap and share path through the accessors below.
 * Whatever file sharePath points to is removed in onDestroy.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.PromptTextEnum
import com.ai.lib.network.server.response_model.RecommandDetail
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.SwitchClickListener
import com.example.aiart.comm.view.RoundCornersTransformation
import com.example.aiart.ui.chris.ChrisClickListener2
import com.example.aiart.ui.dialog.DialogClickListener
import com.example.aiart.ui.home.vm.ArtWorkDetailInfoViewModel
import app.ui.binding.ArtworkDetailInfoBinding as PromptBinding
import app.permission.AdjustCancelListener
import java.io.File

class ArtWorkDetailInfoActivity : BaseActivity<ArtWorkDetailInfoViewModel?>() {
    var artworkBitmap: Bitmap? = null
    var binding: PromptBinding? = null
    var recommandDetail: RecommandDetail? = null
    var position = 0
    var imagePath: String? = null

    /** The names the share and try handlers read: the shown detail, its list index and bitmap. */
    val detail get() = recommandDetail
    val index get() = position
    val bitmap get() = artworkBitmap
    /** Where the shared copy of the image is written; deleted with the screen. */
    var sharePath: String?
        get() = imagePath
        set(value) { imagePath = value }

    /**
     * Let the listeners built with this activity show and hide the base class's loading dialog.
     */
    fun showLoading() = showLoadingDialog()
    fun hideLoading() = dismissLoadingDialog()

    override fun initParams(bundle: Bundle?) {
        binding = PromptBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun initData(bundle: Bundle?) {
        val decorView = window.decorView
        val decorViewGroup = decorView as ViewGroup
        // LAYOUT_FULLSCREEN lets the window draw beneath the status bar, and LIGHT_STATUS_BAR asks
        // for dark status icons over the transparent bar set below.
        decorViewGroup.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The light navigation bar flag is OR-ed onto the existing flags, so the two flags
            // above are kept; the code adds it only on Q and above.
            decorViewGroup.systemUiVisibility = decorViewGroup.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.statusBarColor = Color.TRANSPARENT //设置状态栏颜色
        // 设置navigation颜色
        window.navigationBarColor = Color.parseColor("#FF101014")
        //使 ChildView 预留空间
        val mChildView = decorViewGroup.getChildAt(0)
        // Padding the first decor child for the system windows keeps the content out from under
        // the bars even with the fullscreen layout flag.
        if (mChildView != null) {
            mChildView.fitsSystemWindows = true
        }
        recommandDetail =
            intent.getSerializableExtra("recommandDetail") as RecommandDetail?
        position = intent.getIntExtra("position", DEFAULT_POSITION)
        binding!!.llInput.setOnClickListener(ChrisClickListener2(this, 3))
        binding!!.titleTv.setOnClickListener(SwitchClickListener(this, 2))
        binding!!.actionButton.setOnClickListener(DialogClickListener(this, 1))
        binding!!.egHintTv.setOnClickListener(AdjustCancelListener(this, 5))


        //设置复制文案文本
        val promptTextList = recommandDetail?.prompts
        var prompt: String? = ""
        // Only the first entry whose classify equals the PROMPT type is used. If none match, the
        // copy text stays empty.
        for (promptText in promptTextList!!) {
            if (promptText.classify == PromptTextEnum.PROMPT.classifyType) {
                prompt = promptText.text
                break
            }
        }
        binding!!.doneTv.text = prompt
        val aspectRatioValue = AspectRatio.getRatioValue(recommandDetail?.aspectRatio)
        //计算图片宽高
        val windowManager =
            AppGlobal.application.getSystemService(WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display?.getMetrics(outMetrics)
        val screenWidth = outMetrics.widthPixels
        // The image spans 91.5% of the screen width. With a 1080 px screen, maxWidth = (1080 *
        // 0.915).toInt() = 988, and an aspect value of 1.5 gives a height of 1482.
        val maxWidth = (screenWidth * 0.915).toInt()
        // If the display was unavailable, widthPixels stays 0, and the view keeps its inflated
        // size instead of collapsing to zero.
        if (maxWidth > 0) {
            binding!!.clearPromptIv.layoutParams.height = (maxWidth * aspectRatioValue).toInt()
            binding!!.clearPromptIv.layoutParams.width = maxWidth
        }
        // DiskCacheStrategy.ALL caches both the downloaded source and the rounded-corner result.
        // ArtWorkBitmapListener gets the activity, so it can reach the loaded image through the
        // activity.
        Glide.with(AppGlobal.application).asBitmap()
            .load(recommandDetail?.imgUrl)
            .transform(
                RoundCornersTransformation(
                    AppGlobal.application,
                    12,
                    RoundCornersTransformation.CornerType.ALL
                )
            )
            .listener(ArtWorkBitmapListener(this))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding!!.clearPromptIv)

        //曝光数据上报
        EventTracker.logEvent("ExploreInfoPgShw")
    }

    override fun initView() {}


    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // The shared copy is deleted only when a path was set and it names an existing regular
        // file, so directories are left alone.
        if (!TextUtils.isEmpty(imagePath)) {
            val file = File(imagePath)
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }


    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
