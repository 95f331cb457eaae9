/*
 * Binds generation results into square grid cells a quarter of the screen width wide, with a
 * downloading frame until a thumbnail file exists on disk and a Glide load after that. The image
 * view's tag holds the path last loaded into it, so rebinding a cell for the same path skips the
 * request. When a load finishes, the listener decides whether the blur overlay covers the
 * thumbnail. The caller keeps selectedPosition and redraws cells to move the selection stroke.
 */
package generation.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import baseadapter.BaseAdapter
import baseholder.ViewHolder
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.example.aiart.ViewIds
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import eightbitlab.com.blurview.BlurView
import com.bumptech.glide.request.target.Target
import java.io.File

class GenerationGridAdapter(
    context: Context,
    resId: Int,
    datas: List<GenerationPicData>,
    model: GenerationResultViewModel,
) : BaseAdapter<GenerationPicData>(context, resId, datas) {

    /**
     * Position whose cell shows the selection stroke; convert compares every bound position
     * against it, and the first cell starts selected.
     */
    var selectedPosition = 0

    /** Redraws the cell that held the selection before. */
    fun updateSelection(oldPosition: Int) {
        // Only the old cell is refreshed here, so the newly selected cell also needs a redraw,
        // after selectedPosition changes, for its stroke to appear.
        notifyItemChanged(oldPosition)
    }

    override fun convert(holder: ViewHolder, t: GenerationPicData, position: Int) {
        var item = datas[position]
        val iv_thumb = holder.getView<ImageView>(ViewIds.iv_thumb)
        var blurView = holder.getView<BlurView>(ViewIds.iv_blur)
        var viewTag = holder.getView<ViewGroup>(ViewIds.blurGroup)
        val wm =
            AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(display)
        // Side length of each square cell, one quarter of the screen width; a 1080 px wide screen
        // gives 270 px cells.
        val heightO = display.widthPixels / 4
        iv_thumb.layoutParams.height = heightO
        iv_thumb.layoutParams.width = heightO
        //和imageview保持一致
        holder.contentView.layoutParams.height = heightO
        holder.contentView.layoutParams.width = heightO
        val path = item.mThumbPath
        // A thumbnail counts only when the path is non-empty and names an existing regular file; a
        // directory or a missing file leaves the cell on the downloading frame.
        var isCover = !TextUtils.isEmpty(path) && File(path).let { it.exists() && it.isFile }
        if (!isCover) {
            holder.setVisible(ViewIds.fl_downloading, true)
            holder.setVisible(ViewIds.iv_thumb, false)
        } else {
            holder.setVisible(ViewIds.fl_downloading, false)
            holder.setVisible(ViewIds.iv_thumb, true)
            //通过判断图片地址来去重加载
            if (iv_thumb.getTag() != item.mThumbPath) {
                // The tag is set before the load starts, so a failed load is not tried again on
                // later binds unless the path changes.
                iv_thumb.setTag(item.mThumbPath)
                // With the disk cache off and the memory cache skipped, every load decodes the
                // local file again.
                Glide.with(context)
                    .load(item.mThumbPath)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.i("loadFail", "loadFail+++++++++++ mask " + item.mThumbPath)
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
                            // The overlay is blurred and shown only when the item asks for a mask
                            // at this position and the decoded image is a bitmap; otherwise it is
                            // hidden but keeps its space.
                            if (item.thumbShowMask(position) && resource is BitmapDrawable) {
                                applyBlur(
                                    blurView,
                                    viewTag,
                                    AppGlobal.getSmallImgMask().toFloat()
                                )
                                blurView.visibility = View.VISIBLE
                            } else {
                                blurView.visibility = View.INVISIBLE
                            }
                            // Returning false lets Glide put the drawable into iv_thumb itself.
                            return false
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv_thumb)
            }
        }

        if (selectedPosition == position) {
            holder.setVisible(ViewIds.fl_select_stoke, true)
        } else {
            holder.setVisible(ViewIds.fl_select_stoke, false)
        }

    }

    /**
     * Ids follow the position, not the item, so an item that moves to another position gets a
     * different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
