/*
 * Shows each result's high-resolution file in a zoomable PhotoView inside a frame as wide as the
 * screen and as tall as the image's aspect ratio gives. Until the file exists on disk, the frame
 * and photo are hidden and a progress bar is shown. When showWatermark is set, Glide loads the
 * path returned by ImageWatermarkUtils.addWatermarkToCache instead of the original file. A change
 * to picList or showWatermark shows only on the next bind.
 */
package generation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ImageWatermarkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.result.bean.GenerationPicData
import com.github.chrisbanes.photoview.PhotoView
import com.bumptech.glide.request.target.Target
import java.io.File

class HighResPicAdapter(var picList: List<GenerationPicData>, var showWatermark: Boolean) :
    RecyclerView.Adapter<HighResPicAdapter.HighResViewHolder>() {

    override fun getItemCount(): Int {
        return picList.size
    }

    override fun onBindViewHolder(holder: HighResViewHolder, position: Int) {
        var imagePath = picList[position].mHighDPath
        val item = picList[position]
        // Needs a non-empty path naming an existing regular file; otherwise the else branch keeps
        // the holder in its loading state.
        var isCover = !TextUtils.isEmpty(imagePath) && File(imagePath).let { it.exists() && it.isFile }
        if (isCover) {
            val wm =
                AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = DisplayMetrics()
            wm.defaultDisplay?.getMetrics(display)
            val displayWidth = display.widthPixels
            // Frame height is the width over this ratio: on a 1080 px wide screen, a 768x1024
            // image gives ratio 0.75 and a 1440 px tall frame, and a 1024x768 image gives 810 px.
            val ratio = item?.width!! / item.height.toFloat()
            val displayHeight: Int
            // The square case yields the same height that the general formula would.
            displayHeight = if (ratio == 1.0f) { //1:1 正方形
                displayWidth
            } else {
                (displayWidth / ratio).toInt()
            }
            holder.frameLayout.visibility = View.VISIBLE
            holder.frameLayout.layoutParams.width = displayWidth
            holder.frameLayout.layoutParams.height = displayHeight
            holder.photoView.visibility = View.VISIBLE
            holder.progressBar.visibility = View.GONE
            // The watermark view stays hidden here too; a watermark, when wanted, comes through
            // the path from addWatermarkToCache and not through this view.
            holder.watermarkView.visibility = View.GONE
            if (showWatermark) {
                imagePath = ImageWatermarkUtils.addWatermarkToCache(
                    imagePath,
                    DrawableIds.ai_art_watermark
                )
            }

            // Both callbacks only log and return false, so Glide still shows the image or runs its
            // usual failure handling; the disk cache is off while the memory cache stays at
            // Glide's default.
            Glide.with(holder.itemView.context).load(imagePath)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.i("loadFail", "loadFail+++++++++++" + imagePath)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.i("loadFail", "loadReady******************************")
                        return false
                    }
                }).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.photoView)
        } else {
            holder.photoView.visibility = View.GONE
            holder.watermarkView.visibility = View.GONE
            holder.progressBar.visibility = View.VISIBLE
            holder.frameLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighResViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.list_item_pic_view, parent, false)
        return HighResViewHolder(view)
    }

    class HighResViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: PhotoView
        val progressBar: ProgressBar
        val watermarkView: ImageView
        val frameLayout: FrameLayout

        /**
         * All four views are looked up once per holder and reused on every bind.
         */
        init {
            photoView = itemView.findViewById(ViewIds.imageView)
            progressBar = itemView.findViewById(ViewIds.progressbar)
            watermarkView = itemView.findViewById(ViewIds.iv_water_mark)
            frameLayout = itemView.findViewById(ViewIds.fl_image)
        }
    }
}
