/*
 * Binds a list of ModeItemBean into rows inflated from item_homepage_model_child, choosing what
 * each row shows by showType: a looping video for 3, the animated two-image view for 2, and a
 * rounded still image for anything else. onCreateViewHolder wraps every row in an AnimationBinding
 * inside a ModelChildViewHolder. onBindViewHolder first undoes whatever a recycled holder showed
 * before, then fills the chosen branch, the name and the icon. For non-video items it also warms
 * Glide with imgUrl. Clicks are handled in ModelChildViewHolder, which reads items by adapter
 * position.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.media.MediaPlayer
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.VideoView
import androidx.paging.s0_2
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.transformRounded
import app.ui.binding.AnimationBinding
import transition.ImageTransitions
import java.util.Objects

/**
 * items is a public var read by position on click, so its order must match the rows currently
 * bound.
 */
class ModelChildAdapter(
    var items: List<ModeItemBean>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Holders are recycled between items of different showType, so sizes and any video are reset
     * here before the branch runs.
     */
    override fun onBindViewHolder(hd: RecyclerView.ViewHolder, index: Int) {
        val vh = hd as ModelChildViewHolder
        val item = this.items[index]

        var params: ViewGroup.LayoutParams
        // Both image views get the same size on every bind, which also undoes the wider size a
        // showType 3 bind gives blackBoardImage.
        params = vh.binding.blackBoardImage.layoutParams
        params.width = itemWidth()
        params.height = itemHeight()

        params = vh.binding.animationImage.layoutParams
        params.width = itemWidth()
        params.height = itemHeight()

        // A holder that showed a video item stops and hides it; a video item shows it again below.
        val shownVideo = vh.itemView.findViewById<VideoView>(ViewIds.video_view)
        shownVideo?.apply { stopPlayback(); visibility = View.GONE }

        when(item.showType)
        {
            3 ->
            {
                // Same LayoutParams object as above, so these values replace the size just set.
                val params = vh.binding.blackBoardImage.layoutParams
                // 获取屏幕宽度
                val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                val display = wm.defaultDisplay
                display?.getMetrics(displayMetrics)
                // 宽高比 4:3
                params.width = displayMetrics.widthPixels - ViewUtils.dpToPx(56)
                // Integer division runs first, so the height drops to a multiple of 3. For
                // example, a width of 901 gives (901/4)*3 = 225*3 = 675.
                params.height = (params.width/4)*3

                vh.binding.animationImage.visibility = View.INVISIBLE
                // With a null thumbnailUrl no video is shown, and the view stays hidden from the
                // reset above.
                item.thumbnailUrl?.apply{
                    // The stub is inflated on the holder's first video bind; later binds reuse its
                    // video view.
                    val videoView = shownVideo
                        ?: vh.binding.stubView.inflate().findViewById<VideoView>(ViewIds.video_view)
                    videoView.visibility = View.VISIBLE
                    videoView.setVideoPath(s0_2.i(this))
                    // Playback starts only once the media is prepared and then loops until the
                    // next bind stops it.
                    videoView.setOnPreparedListener { obj: MediaPlayer -> obj.start(); obj.isLooping = true }
                }
            }
            2 ->
            {
                vh.binding.blackBoardImage.visibility = View.INVISIBLE
                vh.binding.animationImage.visibility = View.VISIBLE
                // Null URLs become empty strings; the result URL goes first and the thumbnail
                // second.
                vh.binding.animationImage.loadImages(item.thumbnailResultUrl ?: "", item.thumbnailUrl ?: "", itemWidth(), itemHeight())
            }
            else ->
            {
                // Still-image branch: h_2 runs before transformRounded, and the fade is built from
                // RecyclerScrollUtil.debouncer.
                vh.binding.blackBoardImage.visibility = View.VISIBLE
                vh.binding.animationImage.visibility = View.INVISIBLE

                // 黑板前景图
                Glide.with(vh.binding.blackBoardImage)
                    .load(item.thumbnailUrl)
                    .transition(ImageTransitions.create(RecyclerScrollUtil.debouncer))
                    .transform(h_2(), transformRounded)
                    .into(vh.binding.blackBoardImage)
            }
        }

        vh.binding.nameText.text = item.name
        with(Glide.with(vh.binding.image)) {

            // The icon is loaded for every showType, scaled with centerInside.
            Objects.requireNonNull(this.load(item.iconUrl))
            .centerInside()
            .into(vh.binding.image)
        }

        // 主背景图 预览-图
        if(item.showType != 3)
        {
            val url = item.imgUrl
            Log.d("HomepageActivity", "onBindViewHolder: $url")
            // preload only fills Glide's cache and never puts the image on screen; video items
            // skip it.
            Glide.with(vh.binding.blackBoardImage).load(url).preload()
        }
    }

    /**
     * vt is ignored because every showType uses the same layout; attachToRoot is false so
     * RecyclerView can attach the row itself.
     */
    override fun onCreateViewHolder(vg: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        val binding = AnimationBinding.bind(
            LayoutInflater.from(vg.context).inflate(Layout.item_homepage_model_child, vg, false)
        )
        return ModelChildViewHolder(binding)
    }

}
