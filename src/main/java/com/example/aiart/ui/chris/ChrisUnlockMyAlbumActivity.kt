/*
 * Shows an unlocked album as an image carousel and lets the user open a share screen for it.
 * initData reads image keys from the intent, and each key already stored locally goes straight
 * into the view model's albumImageList. Missing files are handed to FileDownloader with an
 * S3DownloadListener. initData also reads the parcelable album, makes the window draw behind the
 * system bars, and loads a stored once-pay product. initView observes albumImages to fill the
 * banner and oncePayProductData to set the title and description texts. A share result event of
 * type 4 with code 0 closes the screen.
 */
package com.example.aiart.ui.chris

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActivityChrisUnlockMyAlbumBinding
import android.content.Intent
import com.bumptech.glide.Glide
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.ChrisOncePayProductBean
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import com.example.loglib.AILog
import com.google.gson.reflect.TypeToken
import com.stx.xhb.xbanner.entity.BaseBannerInfo
import com.stx.xhb.xbanner.transformers.Transformer
import download.FileDownloader
import event.ShareResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.s3download.StorageUtils
import tracking.AnalyticsTracker
import java.io.File

class ChrisUnlockMyAlbumActivity : BaseActivity<ChrisUnlockMyAlbumVm>() {

    /**
     * Assigned in initParams; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChrisUnlockMyAlbumBinding
    /**
     * Stays null unless the intent carries an "album" extra, and while it is null the unlock
     * button opens nothing.
     */
    var album: AlBumBean? = null

    companion object {
        const val DEFAULT_INDEX = 0

    }

    /**
     * Fully opaque ARGB stops that initData passes to ViewUtils.setGradient for the title text.
     */
    val gradientColors = intArrayOf(
        Color.parseColor("#FF00E9FF"),
        Color.parseColor("#FF0AB3F9"),
        Color.parseColor("#FF1891FC"),
        Color.parseColor("#FF4A66FF"),
        Color.parseColor("#FF4B50FD"),
        Color.parseColor("#FFAE4AF9"),
        Color.parseColor("#FFC356C6"),
        Color.parseColor("#FFFF89B3")
    )

    /**
     * Converts a 12dp corner radius to pixels, rounding by adding 0.5 before truncating; at
     * density 3.0 this gives 36.5, then 36, and at 2.625 it gives 32.0, then 32.
     */
    val roundedCornersTransform = RoundedCorners(
        (AppGlobal
            .application
            .resources
            .displayMetrics
            .density * 12f + .5f).toInt()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // The layout is inflated with no parent and bound by hand; its root must be a
        // ConstraintLayout, or the cast below throws.
        val inflate = layoutInflater.inflate(R.layout.activity_christmas_unlock_my_album, null, false)
        binding = ActivityChrisUnlockMyAlbumBinding.bind(inflate)
        (inflate as ConstraintLayout).let { setContentView(it) }
        AnalyticsTracker.logEvent("AIProfileUnlockPgShw")
    }

    override fun initData(savedInstanceState: Bundle?) {
        this.tag = "ChrisUnlockMyAlbumActivity"
        this@ChrisUnlockMyAlbumActivity.intent?.let {
            if (it.hasExtra("imgList")) {
                val strings = it.getStringArrayListExtra("imgList")
                if (strings != null) {

                    if (strings.isNotEmpty()) {
                        viewModel.albumImageList.clear()
                        // The number of non-blank keys, used as the target list size before
                        // posting; for example, ["a", "", "b"] gives 2.
                        viewModel.productIndex = strings.count { !it.isNullOrBlank() }
                        strings.forEach { item ->
                            item?.let {
                                if (it.isNotBlank()) {

                                    // A key maps to a local path, and when that path is empty or
                                    // names no existing regular file the image is downloaded
                                    // instead of added.
                                    val destPath = StorageUtils.getLocalFilePath(AppGlobal.application, it)
                                    val localFile = if (TextUtils.isEmpty(destPath)) null else File(destPath)
                                    if (localFile == null || !localFile.exists() || !localFile.isFile) {
                                        Log.i("downloadFileFromS3", "start downfile success key=$item")
                                        // The directory string ends with a separator before it is
                                        // turned into a File for the download.
                                        val downloadDir = StorageUtils.getDownloadDir(AppGlobal.application) +
                                                File.separator
                                        FileDownloader.download(
                                            AppGlobal.application,
                                            item,
                                            File(downloadDir),
                                            S3DownloadListener(downloadDir, destPath.orEmpty(), viewModel)
                                        )
                                    } else {
                                        // Only images already on disk are added here, and the list
                                        // is posted once its size reaches productIndex.
                                        viewModel.albumImageList.add(destPath)

                                        // Blank or null entries are not counted in productIndex,
                                        // so this size is reached once every non-blank image has
                                        // been added.
                                        if (viewModel.albumImageList.size == viewModel.productIndex) {
                                            viewModel.albumImages.postValue(viewModel.albumImageList)
                                        }
                                    }

                                }
                            }


                        }
                    }
                }
            }
        }
        this@ChrisUnlockMyAlbumActivity.intent?.apply {
            if (this.hasExtra("album")) {
                // From API 33 the typed getParcelableExtra overload is used; older releases fall
                // back to the untyped call.
                album = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.getParcelableExtra("album", AlBumBean::class.java)
                } else {
                    this.getParcelableExtra("album")
                }
            }
        }



        // The layout-fullscreen and stable flags let content draw under the status bar, which is
        // made transparent, while the navigation bar gets a solid dark colour.
        window.apply {
            val group = decorView as ViewGroup
            @Suppress("DEPRECATION")
            group.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.parseColor("#FF101014")

            // Marks the first content child as fitting system windows, so its content is padded
            // clear of the bars.
            group.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)?.getChildAt(0)?.fitsSystemWindows = true
        }

        ViewUtils.setGradient(binding.titleTv, gradientColors)


        binding.apply {
            titleBarFl.setBackListener {
                AnalyticsTracker.logEvent("AIProfileUnlockPgCls")
                finish()
            }

            llUnlockNow.setOnClickListener {
                // Reads the images posted so far; it is null until albumImages has been posted.
                val imgList = viewModel.albumImages.value
                // Sharing opens only with an album and at least one image
                if (album != null && !imgList.isNullOrEmpty()) {
                    // The share screen is started by class name, and the images are copied into an
                    // ArrayList because putStringArrayListExtra requires one.
                    startActivity(Intent().setClassName(this@ChrisUnlockMyAlbumActivity, "com.example.aiart.ui.christmas.ShareAlbumUnlockActivity")
                        .putExtra("album", album)
                        .putStringArrayListExtra("imgList", ArrayList(imgList)))
                }
                // The share click is logged even when the share screen was not opened.
                AnalyticsTracker.logEvent("AIProfileUnlockPgShare")
            }

        }
        AILog

            .tag(viewModel.tag)
            .i("begin  get ChristmasWanfaOncePayProduct")
        viewModel.unlockedState.postValue(true)
        // Mode 0 is MODE_PRIVATE, and the empty default means nothing below runs when no product
        // JSON is stored.
        AppGlobal
            .application
            .getSharedPreferences("ai_art_sp", 0)
            .getString("once_pay_christmas_wanfa_product", "")
            ?.let {
                if (!TextUtils.isEmpty(it)) {
                    val decoded = androidx.navigation.r_2.a().fromJson<ChrisOncePayProductBean>(
                        it,
                        object : TypeToken<ChrisOncePayProductBean>() {}.type
                    )
                    // A product the view model already holds is kept and not replaced by the
                    // stored one.
                    if (null == viewModel.oncePayProduct) {
                        viewModel.apply {
                            oncePayProduct = decoded
                            oncePayProductData.postValue(decoded)
                        }
                    }
                    // Loading and purchase state are posted whenever a stored product string
                    // exists, even if the decoded product was not used.
                    viewModel.apply {
                        loading.postValue(true)
                        purchaseState.postValue(true)
                    }
                }
            }
    }


    override fun initView() {


        viewModel.albumImages.observe(this) {
            // Works on a copy of the posted list, and an empty list leaves the banner untouched.
            ArrayList(it).let {
                if (it.isNotEmpty()) {
                    binding.myAlbumXBanner.setBannerPlaceholderImg(
                        R.drawable.glide_placeholder_corner_dynamic,
                        ImageView.ScaleType.FIT_XY
                    )
                    it.map {
                        BannerImageItem().apply {
                            imageUrl = it
                        }
                    }.let {
                        binding.myAlbumXBanner.apply {
                            // Auto-play is turned on only when there is more than one image.
                            setAutoPlayAble(it.size > 1)
                            setIsClipChildrenMode(true)
                            setBannerData(it)
                            setPageTransformer(Transformer.Scale)
                        }
                    }
                    // Each page loads its path through Glide with the same placeholder and error
                    // drawable, applying the rounded-corner transform after the first transform.
                    binding.myAlbumXBanner.loadImage { _, model, view, _ ->
                        Glide.with(this)
                            .load((model as BannerImageItem).imageUrl)
                            .placeholder(R.drawable.glide_placeholder_corner_dynamic_r12)
                            .error(R.drawable.glide_placeholder_corner_dynamic_r12)
                            .transform(com.bumptech.glide.load.resource.bitmap.h_2(), roundedCornersTransform)
                            .into(view as ImageView)
                    }

                }
            }

        }

        viewModel.oncePayProductData.observe(this) {
            // The screen shows the product's post-purchase texts, not any pre-purchase ones.
            binding.titleTv.text = it.postPurchaseTitle
            binding.descTv.text = it.postPurchaseDesc

        }


    }

    /**
     * tt分享返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareTikTokReturn(result: ShareResultEvent) {
        // Delivered on the main thread; every other type or code leaves the screen open.
        when (result.type) {
            4 -> {
                when (result.code) {
                    0 -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Wraps one image path for XBanner, which reads the path as its URL and gets an empty title.
     */
    class BannerImageItem : BaseBannerInfo {
        var imageUrl = ""

        override fun getXBannerUrl(): Any = imageUrl


        override fun getXBannerTitle(): String = ""

    }
}
