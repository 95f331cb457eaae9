/*
 * Lists video styles as rows, each with a name, a remote preview image and a selection background
 * on the row at selectedPosition. mSelPosition, styles and itemClickListener are aliases that read
 * and write selectedPosition, the base adapter's datas and onItemClickListener, so either name
 * reaches the same state. Previews go through Glide with h_2() and homePageTransform and are
 * cached on disk only.
 */
package generation.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import base.ItemAdapter
import baseadapter.BaseAdapter
import baseholder.ViewHolder
import com.ai.lib.network.server.response_model.VideoStyleModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.h_2
import com.bumptech.glide.request.RequestListener
import com.example.aiart.ViewIds
import com.example.aiart.ui.homepage.homePageTransform
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.bumptech.glide.request.target.Target

class VideoStyleAdapter(
    context: Context,
    resId: Int,
    datas: List<VideoStyleModel>,
    model: GenerationResultViewModel
) : BaseAdapter<VideoStyleModel>(context, resId, datas) {

    /**
     * The first row starts selected; convert compares each bound position against it.
     */
    var selectedPosition = 0

    /** The names the video result screen uses for the selection, the rows and the click listener. */
    var mSelPosition: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = value
        }

    var styles: List<VideoStyleModel>
        get() = datas
        set(value) {
            // Assigning styles only swaps datas; this setter triggers no redraw itself.
            datas = value
        }

    var itemClickListener: ItemAdapter.OnItemClickListener?
        get() = onItemClickListener
        set(value) {
            onItemClickListener = value
        }

    /** Redraws the row that held the selection before. */
    fun updateSelection(oldPosition: Int) {
        // Only the old row is refreshed, so the new selection also needs a redraw after
        // selectedPosition changes.
        notifyItemChanged(oldPosition)
    }

    override fun convert(holder: ViewHolder, t: VideoStyleModel, position: Int) {
        var item = datas[position]
        val iv_image = holder.getView<ImageView>(ViewIds.iv_image)
        holder.setText(ViewIds.tv_name, item.name)
        if (selectedPosition == position) {
            holder.getView<ImageView>(ViewIds.iv_selectedBg).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the background's space, so the row layout does not shift as the
            // selection moves.
            holder.getView<ImageView>(ViewIds.iv_selectedBg).visibility = View.INVISIBLE
        }
        // Transforms run in the order given; ALL keeps both the downloaded data and the
        // transformed result on disk, while skipping the memory cache makes each bind load again
        // from disk or network.
        Glide.with(context).load(item.imgUrl)
            .transform(h_2(), homePageTransform).listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.i("loadFail", "loadFail+++++++++++ mask " + item.imgUrl)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.i("loadFail", "loadReady******************************")
                        return false
                    }
                }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(iv_image)

    }

    /**
     * Ids follow the position, so a style that moves to another row gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
