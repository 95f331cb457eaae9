/*
 * Binds the home page list, which holds a search row, banner cards and model category rows, and
 * picks the view type from each item's class. The banner at position 0 gets a larger hero layout:
 * a 1:1 image, no side margins, a bigger button and title, and a second description line. Later
 * banners use a 4:3 card. Video banners play in a VideoView, and image banners load through Glide.
 * A model row shows either one video preview or a horizontal child list. Analytics events fire
 * once per adapter for the first banner and once per category code.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.comm.view.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.s0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.ai.lib.network.server.response_model.BannerItemBean
import com.ai.lib.network.server.response_model.HomepageData
import com.ai.lib.network.server.response_model.ModeBean
import com.ai.lib.network.server.response_model.SearchBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.q_2
import com.example.aiart.R
import com.example.aiart.ui.centerCrop
import app.ui.binding.ItemHomepageBannerBinding
import app.ui.binding.ItemHomepageModelBinding

// 12dp 圆角
@Suppress("MemberVisibilityCanBePrivate", "PropertyName")
val roundedCornerTransform = RoundedCorners((AppGlobal.application.resources.displayMetrics.density * 12f + 0.5f).toInt())

/**
 * Top-level lazy, so it is computed once per process; 1080 pixels minus 144 gives 936/2.33 =
 * 401.7, which truncates to 401.
 */
private val itemWidthLazy by lazy {
    val dm = DisplayMetrics()
    (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .defaultDisplay?.getMetrics(dm)
    ((dm.widthPixels - ViewUtils.dpToPx(48)) / 2.33f).toInt()
}

/**
 * Keeps a 144:192 (3:4) shape, so a width of 401 gives 401/144*192 = 534.67, which truncates to
 * 534.
 */
private val itemHeightLazy by lazy { (itemWidth() / 144f * 192f).toInt() }

fun itemWidth() = itemWidthLazy

fun itemHeight() = itemHeightLazy

class HomepageAdapter(private var dataList: List<HomepageData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Codes already logged, so each style category event is sent once per adapter instance; a null
     * code is stored as "undo".
     */
    private val loggedCategoryCodes = mutableListOf<String>()
    /**
     * Turns true after the first banner bind, so the banner event fires once per adapter even when
     * banners are rebound on scroll.
     */
    var bannerShown =false


    override fun getItemCount(): Int = dataList.size
    /**
     * Returns null outside 0 until size-1 instead of throwing like the direct indexing in the
     * other methods.
     */
    fun getItem(position: Int): HomepageData? {
        if (position < 0) return null
        else if (position >= dataList.size) {
            return null
        }

        return dataList[position]
    }

    /**
     * 0 is search, 1 is banner and 2 is anything else, ModeBean included; onCreateViewHolder must
     * use the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            is SearchBean -> 0
            is BannerItemBean -> 1
            else -> 2
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (item) {
            is SearchBean -> {
            }
            is BannerItemBean -> {

                val bannerHolder = holder as BannerViewHolder
                // Every branch sets both the hero and the card values, because recycled holders
                // can move between position 0 and later positions.
                bannerHolder.binding.root.setPadding(
                    0, if (position == 0) ViewUtils.dpToPx(40) else 0, 0,
                    ViewUtils.dpToPx(12)
                )
                (bannerHolder.binding.cardView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    if (position == 0) 0 else ViewUtils.dpToPx(16),
                    0,
                    if (position == 0) 0 else ViewUtils.dpToPx(16),
                    0
                )
                (bannerHolder.binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    if (position == 0) "H,1:1" else "H,4:3"
                bannerHolder.binding.tvDesc2.visibility = if (position == 0) View.VISIBLE else View.GONE
                val layoutParams = bannerHolder.binding.ivOpen.layoutParams
                if (position == 0) {
                    layoutParams.width = ViewUtils.dpToPx(142)
                    layoutParams.height = ViewUtils.dpToPx(48)
                } else {
                    layoutParams.width = ViewUtils.dpToPx(118)
                    layoutParams.height = ViewUtils.dpToPx(40)

                }
                bannerHolder.binding.tag1.textSize = if (position == 0) {
                     20f
                } else {
                     16f
                }

                // A video banner keeps the image INVISIBLE so it still takes up layout space,
                // while an image banner removes the video with GONE.
                bannerHolder.binding.ivImage.visibility = if (item.isVideo()) View.INVISIBLE else View.VISIBLE
                bannerHolder.binding.videoView.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
                if (item.isVideo()){
                    // A video banner with a null showUrl shows the VideoView without setting a
                    // path.
                    item.showUrl?.let {
                        bannerHolder.binding.videoView.setVideoPath(s0_2.i(it))
                        bannerHolder.binding.videoView.setOnPreparedListener(BannerVideoPreparedListener(bannerHolder))
                        bannerHolder.binding.videoView.start()
                    }
                }else{
                    Glide.with(bannerHolder.binding.ivImage).load(item.showUrl).transform(centerCrop)
                        .into(bannerHolder.binding.ivImage)

                }
                bannerHolder.binding.tvDesc1.text = item.bannerName
                bannerHolder.binding.tvDesc2.text = item.bannerTitle
                if (!bannerShown){
                    bannerShown = true
                    // Uses extJson's name unless it is null or blank, then the classify name, then
                    // an empty string.
                    val category = item.extJson?.name.takeUnless { it.isNullOrBlank() }
                        ?: item.extJson?.classify?.name ?: ""
                    AnalyticsTracker.track("InspringPgBannerShw", "Category" to category)
                }
            }
            is ModeBean -> {
                val modelHolder = holder as ModelViewHolder
                val modeBean = item as ModeBean
                // A null classify or a null or false isVideo takes the list branch.
                if (modeBean.classify?.isVideo == true) {
                    modelHolder.binding.videoGroup.visibility = View.VISIBLE
                    modelHolder.binding.childRy.visibility = View.GONE
                    modelHolder.binding.tvTitleVideo.text = modeBean.classify?.name
                    val vvVideo = modelHolder.binding.videoGroup.findViewById<VideoView>(R.id.video_view)
                    // A video row needs a non-empty list whose first entry has a thumbnailUrl, or
                    // this line throws.
                    vvVideo.setVideoPath(s0_2.i(modeBean.list?.get(0)?.thumbnailUrl!!))
                    vvVideo.setOnPreparedListener(VideoPreparedListener2(vvVideo))
                } else {
                    modelHolder.binding.videoGroup.visibility = View.GONE
                    modelHolder.binding.childRy.visibility = View.VISIBLE
                    modelHolder.binding.tvTitle.text = modeBean.classify?.name
                    Glide.with(modelHolder.binding.ivTypeIcon).load(modeBean.classify?.classifyUrl)
                        .into(modelHolder.binding.ivTypeIcon)
                    modelHolder.binding.ivTypeIcon.visibility =
                        if (modeBean.classify?.classifyUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // A new child adapter and layout manager are built on every bind, and
                    // childAdapter keeps only the most recently bound row's adapter.
                    childAdapter = ModelChildAdapter(modeBean.list?.toMutableList() ?: mutableListOf())
                    modelHolder.binding.childRy.layoutManager =
                        LinearLayoutManager(modelHolder.binding.childRy.context, LinearLayoutManager.HORIZONTAL, false)
                    modelHolder.binding.childRy.adapter = childAdapter

                    modeBean.classify?.let {
                        if (!loggedCategoryCodes.contains(it.code)) {
                            loggedCategoryCodes.add(it.code ?: "undo")
                            AnalyticsTracker.track(
                                "InspiringPgStylCtgryShw",
                                "Category" to (modeBean.classify?.name ?: "")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Set only by a list-style model row, so reading it before one is bound throws.
     */
    lateinit var childAdapter: ModelChildAdapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = q_2.c(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_homepage_search, parent, false)
                )
                // The search row binds nothing in onBindViewHolder, so this holder only shows the
                // inflated layout.
                ModelItemHolder(binding)
            }
            1 -> {
                val binding = ItemHomepageBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BannerViewHolder(binding)
            }
            else -> {
                val binding = ItemHomepageModelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ModelViewHolder(binding)
            }
        }
    }


}
