/*
 * Binds full-size generation results into a RecyclerView and sizes every image from the aspect
 * ratio of the first item bound, with a progress bar until the thumbnail file exists. Each
 * position has its own view type, so onCreateViewHolder sees the position and sets up the blur for
 * that one item when its holder is made. Binding then decides on the blur, unlock and watermark
 * views, and forwards image and watermark clicks to the PicActionListener, choosing the plain or
 * locked click by AppGlobal.hasPaidProduct(). The unlock label gets an eight-stop gradient on each
 * bind.
 */
package generation.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.LinearGradientTextView
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import eightbitlab.com.blurview.BlurView
import okio.s_2
import java.io.File

class GenerationPicAdapter(
    private val context: Context,
    private var mPicList: List<GenerationPicData>,
    model: GenerationResultViewModel
) : RecyclerView.Adapter<GenerationPicAdapter.PicViewHolder>() {

    /**
     * Receives the clicks; while it is null, taps do nothing.
     */
    var listener: PicActionListener? = null
    /**
     * Image size shared by all positions, worked out on the first bind that gives both sides a
     * non-zero value and kept after that, so items with other aspect ratios get the same size.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    override fun getItemCount(): Int {
        return mPicList.size
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        if (mPicList.isNotEmpty()) {
            val item = mPicList[position]
            val path = item.mThumbPath
            // Clearing first cancels any request still running for the recycled holder's image
            // view, so an old image does not land on this item.
            Glide.with(context).clear(holder.imageView)
            val imageView = holder.imageView
            if (imageWidth == 0 || imageHeight == 0) {
                val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = DisplayMetrics()
                wm.defaultDisplay?.getMetrics(display)
                val displayWidth = display.widthPixels
                // Example on a 1080 px wide screen: a 1024x768 item gives ratio 1.333 and
                // 1080x810, and a 768x1024 item gives ratio 0.75 and 810x1080. A zero height gives
                // an infinite or NaN ratio and a zero side, which leaves the size unset and makes
                // the next bind work it out again.
                val ratio = item.width.toFloat() / item.height
                if (ratio == 1f) {
                    //1:1 正方形
                    imageWidth = displayWidth
                    imageHeight = displayWidth
                } else if (ratio > 1) {
                    //宽>高 横向显示图片
                    imageWidth = displayWidth
                    imageHeight = (displayWidth / ratio).toInt()
                } else {
                    //宽<高 纵向显示图片
                    imageHeight = displayWidth
                    imageWidth = (displayWidth * ratio).toInt()
                }
            }
            // These writes replace the height of 37.2% of the screen that the holder set when it
            // was created.
            imageView.layoutParams.width = imageWidth
            imageView.layoutParams.height = imageHeight

            var haveThumb = !TextUtils.isEmpty(path) && File(path).let { it.exists() && it.isFile }
            if (haveThumb) {
                holder.progressBar.visibility = View.GONE
                // Paid accounts see neither view and others see the unlock view, but the mask
                // check further down sets the unlock view again and its result wins.
                if (AppGlobal.hasPaidProduct()) {
                    holder.unlockView.visibility = View.GONE
                    holder.waterMarkView.visibility = View.GONE
                } else {
                    holder.waterMarkView.visibility = View.GONE
                    holder.unlockView.visibility = View.VISIBLE
                }
                holder.spaceView.visibility = View.VISIBLE
                Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.imageView)
            } else {
                holder.progressBar.visibility = View.VISIBLE
                holder.spaceView.visibility = View.GONE
                holder.waterMarkView.visibility = View.GONE
                holder.unlockView.visibility = View.GONE
            }
            // The listener keeps the position from this bind; nothing is forwarded while s_2.g.g()
            // returns true, and otherwise paid accounts get onPicClick and the rest
            // onPicLockClick.
            holder.imageView.setOnClickListener {
                if (!s_2.g.g()) {
                    if (AppGlobal.hasPaidProduct()) {
                        listener?.onPicClick(position)
                    } else {
                        listener?.onPicLockClick(position)
                    }
                }
            }
            // Every branch above hides the watermark view, so this listener fires only once the
            // view is made visible.
            holder.waterMarkView.setOnClickListener {
                listener?.onUnlockClick()
            }

            // This runs after the thumbnail branch, so a masked item shows its unlock view even on
            // a paid account, and an unmasked one hides it even when unpaid.
            if (item.resultImageShowMask(position)) {
                holder.blurView.visibility = View.VISIBLE
                holder.unlockView.visibility = View.VISIBLE
            } else {
                holder.blurView.visibility = View.GONE
                holder.unlockView.visibility = View.GONE
                // Only the unmasked branch sizes the blur view to the image; a masked holder keeps
                // the size its layout gives it.
                holder.blurView.layoutParams.width = imageWidth
                holder.blurView.layoutParams.height = imageHeight
            }

            val tv = holder.itemView.findViewById<LinearGradientTextView>(ViewIds.tv_unlock)
            // Eight colours paired by index with the eight stops below; the two arrays must stay
            // the same length.
            val colors = intArrayOf(
                Color.parseColor("#FF89B3"),
                Color.parseColor("#C356C6"),
                Color.parseColor("#AE4AF9"),
                Color.parseColor("#4B50FD"),
                Color.parseColor("#4A66FF"),
                Color.parseColor("#1891FC"),
                Color.parseColor("#0AB3F9"),
                Color.parseColor("#00E9FF")
            )
            val positions = floatArrayOf(0f, 0.15f, 0.3f, 0.45f, 0.6f, 0.6875f, 0.8375f, 1f)
            tv.colors = colors
            tv.positions = positions
            // Forces the label to redraw with the new colours and stops.
            tv.invalidate()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.generation_pic_item_view, parent, false)
        val mHolder = PicViewHolder(view)
        // the view type is the item position, see getItemViewType
        val item = getItem(viewType)
        // Blur is set up once per holder at creation; a giveaway item takes
        // unSubFreeLargeImgMaskAlpha as the radius and others take unSubLargeImgMaskAlpha, and
        // either falls back to 0f when null.
        if (item != null && item.resultImageShowMask(viewType)) {
            var radius: Float
            if (item.isGiveAway()) {
                radius = AppGlobal.unSubFreeLargeImgMaskAlpha ?: 0f
            } else {
                radius = AppGlobal.unSubLargeImgMaskAlpha ?: 0f
            }
            applyBlur(mHolder.blurView, view.findViewById(ViewIds.cl_view), radius)
        }
        return mHolder
    }

    fun getItem(position: Int): GenerationPicData? {
        if (position < 0) {
            return null
        }
        // The same test as position >= item count; both out-of-range sides return null instead of
        // throwing.
        if (position + 1 > getItemCount()) {
            return null
        }
        return mPicList[position]
    }

    // every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Holders are never shared between positions, which keeps the per-item blur from
        // onCreateViewHolder correct, but no holder is recycled into another position.
        return position
    }

    class PicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(ViewIds.item_pic_view)
        val blurView: BlurView = itemView.findViewById(ViewIds.iv_blur)
        val waterMarkView: ImageView = itemView.findViewById(ViewIds.iv_water_mark)
        val progressBar: ProgressBar = itemView.findViewById(ViewIds.pb_downloading)
        val spaceView: View = itemView.findViewById(ViewIds.space_linear)
        val unlockView: View = itemView.findViewById(ViewIds.ll_unblock)

        init {
            //设置高度为屏幕高度37.2%
            val layoutParams = imageView.layoutParams
            val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = DisplayMetrics()
            wm.defaultDisplay?.getMetrics(display)
            // A 2400 px tall screen gives 892 px; onBindViewHolder later overwrites this height
            // with the shared image height.
            layoutParams.height = (display.heightPixels * 0.372).toInt()
        }
    }

    /**
     * Callbacks for the host screen; each position passed is the one captured when the view was
     * bound.
     */
    interface PicActionListener {
        fun onPicLockClick(position: Int)
        fun onPicClick(position: Int)
        fun onUnlockClick()
    }

}
