/*
 * Binds ReferenceInitImage entries to square cells in a three-column grid, sizing each cell from
 * the screen width on every bind. Entries whose id matches LOCAL_PHOTO or CAMERA_PHOTO show an
 * album or camera icon over a placeholder background. Every other entry goes through a Glide
 * request built from its imgUrl. Clicks go through a ReferenceImageClickListener that captures the
 * listener, position and item at bind time.
 */
package app.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.LayoutHelper
import com.ai.lib.model.ReferenceDefaultImage
import com.ai.lib.model.ReferenceInitImage
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.RoundCornersTransformation

class ReferenceImageAdapter(
    val images: ArrayList<ReferenceInitImage>,
    context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnReferenceClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutHelper.inflaterFrom(parent, "parent").inflate(
            Layout.dialog_select_reference_images_item,
            parent,
            false
        )
        return ReferenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ReferenceViewHolder instances.
        holder as ReferenceViewHolder
        val image = images[position]
        val listener = listener

        //图片item屏幕margin
        val defaultMargin = (AppGlobal.application.resources.displayMetrics.density * 16.0f + 0.5f).toInt()

        // "window" is the platform's window service name; metrics come from the default display
        // and are read again on every bind.
        val windowManager = AppGlobal.application.getSystemService("window") as WindowManager
        val metrics = DisplayMetrics()
        val display: Display? = windowManager.defaultDisplay
        display?.getMetrics(metrics)
        val width = metrics.widthPixels

        // A 1080px screen at density 3 gives a 48px margin and rvWidth 1080 - 96 = 984. The item
        // width is then (984 - 96) / 3 = 296, with integer division dropping any remainder.
        val rvWidth = width - defaultMargin - defaultMargin
        // three items per row, separated by two margins' worth of spacing
        val itemWidth = (rvWidth - defaultMargin * 2) / 3

        // The image view's layout params must be FrameLayout.LayoutParams or this cast throws.
        // Clearing start and end margins leaves only the computed square size.
        val layoutParams = holder.imageView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth
        layoutParams.setMarginEnd(0)
        layoutParams.setMarginStart(0)

        holder.imageView.layoutParams = layoutParams
        // Only the two default entries take this branch; they show defaultImageView with an album
        // or camera background and a fixed placeholder image.
        if (image.id == ReferenceDefaultImage.LOCAL_PHOTO.id || image.id == ReferenceDefaultImage.CAMERA_PHOTO.id){
            Glide.with(holder.itemView).m(holder.imageView)
            holder.defaultImageView.visibility = View.VISIBLE
            if (ReferenceDefaultImage.LOCAL_PHOTO.id == image.id){
                holder.defaultImageView.setBackgroundResource(DrawableIds.icon_album)
            }else{
                holder.defaultImageView.setBackgroundResource(DrawableIds.icon_photo)
            }
            holder.imageView.setImageResource(DrawableIds.bg_12radius_e8e5ff)
        }else{
            // The request chain receives the URL, the bg_12radius_e8e5ff resource, a
            // ReferenceImageLoadListener for this holder and a RoundCornersTransformation with 12
            // and CornerType.ALL, and it ends at imageView.
            Glide.with(holder.itemView)
                .q(image.referenceInitImageResponse.imgUrl)
                .j(DrawableIds.bg_12radius_e8e5ff)
                .K(
                    ReferenceImageLoadListener(
                        holder
                    )
                )
                .y(RoundCornersTransformation(AppGlobal.application, 12, RoundCornersTransformation.CornerType.ALL), true)
                .e(com.bumptech.glide.load.engine.i_2.c)
                .J(holder.imageView)
        }



        // The position is captured now, so it stays correct only while list changes are followed
        // by matching notify calls.
        holder.container.setOnClickListener(
            ReferenceImageClickListener(
                listener,
                position,
                image
            )
        )
    }

    interface OnReferenceClickListener {
        fun onItemClick(position: Int, item: Any)
    }

    override fun getItemCount() = images.size

    /**
     * The three views are looked up once per holder and reused on every rebind.
     */
    class ReferenceViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val container: FrameLayout = itemView.findViewById(ViewIds.fl_layout)
        val imageView: ImageView = itemView.findViewById(ViewIds.iv_reference_bg)
        val defaultImageView: ImageView = itemView.findViewById(ViewIds.iv_defalut)
    }
}
