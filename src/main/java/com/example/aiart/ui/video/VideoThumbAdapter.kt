/*
 * Shows a horizontal strip of video frame bitmaps. Each row is inflated and wrapped in
 * VideoThumbHolder, which fixes the thumb's width. onBindViewHolder puts the bitmap at the same
 * index into it, so the bitmaps list alone drives both the count and the content.
 */
package com.example.aiart.ui.video

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R

open class VideoThumbAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The adapter does not report changes to this list, so code that fills or clears it must call
     * a notify method before the strip shows them.
     */
    val bitmaps = mutableListOf<Bitmap>()

    class VideoThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Computed once, on first use of the holder class, as the screen width minus 70dp
             * split into ten slots. At 1080px and density 3 this is (1080 - 210) / 10 = 87px.
             */
            val thumbWidth: Int
            init {
                thumbWidth = (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                    val metrics = DisplayMetrics()
                    defaultDisplay?.getMetrics(metrics)
                    val w = (2 * 35 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                    (metrics.widthPixels - w) / 10
                }
            }
        }

        lateinit var thumbImage: ImageView

        init {
            thumbImage = itemView.findViewById(R.id.thumb)
            // The cast needs the thumb's parent in the item layout to be a LinearLayout, or
            // creating a holder throws.
            val thumbLp = thumbImage.layoutParams as LinearLayout.LayoutParams
            thumbLp.width = thumbWidth
            thumbImage.layoutParams = thumbLp
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =  inflater.inflate(R.layout.video_thumb_item_layout, parent, false);
        return VideoThumbHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoThumbHolder).thumbImage.setImageBitmap(bitmaps[position])
    }

    override fun getItemCount(): Int {
        return bitmaps.size
    }
}
