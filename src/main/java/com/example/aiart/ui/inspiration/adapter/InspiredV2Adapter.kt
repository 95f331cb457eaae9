/*
 * Binds a list of image items into square cells and forwards image taps and Try-button taps to an
 * optional listener. Each image is loaded through Glide with center-crop and 8 dp rounded corners.
 * The cell side is the constructor's itemSize when it is positive; otherwise it is a screen-width
 * value computed once on first use. Both callbacks pass the adapter's whole list along with the
 * tapped position.
 */
package com.example.aiart.ui.inspiration.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.R
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.homepage.RecyclerScrollUtil
import transition.TransitionOptionsUtil

/**
 * 作用：
 * 1. 这是 Inspire V2 版本的适配器
 * 2. 负责把灵感图片展示到 RecyclerView 中
 * 3. 处理图片点击和 Try 按钮点击事件
 */
class InspiredV2Adapter(
    context: Context,
    dataList: List<InspireV2Bean>,
    private val itemSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 对外回调
     * 用来通知外部：点了某个 item / 点了 Try
     */
    interface OnItemActionListener {
        fun onItemClick(position: Int, list: List<InspireV2Bean>)
        fun onTryClick(position: Int, list: List<InspireV2Bean>)
    }

    /**
     * Set only in init from the constructor list; no method here reassigns it.
     */
    private var data: List<InspireV2Bean>

    var listener: OnItemActionListener? = null

    // 统一圆角：8dp
    private val roundedCorners = RoundedCorners(
        AppGlobal.application.resources.displayMetrics.density.times(8).plus(0.5f).toInt()
    )

    init {
        data = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_inspired_v2_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    /**
     * itemSize 不大于 0 时，按屏幕宽度计算默认宽度（宽高相同）
     */
    private val itemWidthDefault: Int by lazy {
        // The display width is read once, on first access. With widthPixels of 1080 and 42.dp()
        // returning 126, each cell is (1080 − 126) / 2 = 477 px.
        val windowManager = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics().also { windowManager.defaultDisplay?.getMetrics(it) }
        ((metrics.widthPixels - 42.dp()) / 2f).toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = data[position]

        // Height and width get the same value, so every cell is square; CategoryAdapter passes -1
        // and therefore always gets the default width.
        val finalSize = if (itemSize > 0) itemSize else itemWidthDefault
        viewHolder.image.layoutParams.height = finalSize
        viewHolder.image.layoutParams.width = finalSize

        // Glide applies the transforms in the listed order, so the corners are rounded on the
        // already center-cropped bitmap. The fade options come from TransitionOptionsUtil with the
        // shared scroll debouncer.
        Glide.with(viewHolder.image)
            .load(item.sampleImgUrl)
            .transition(TransitionOptionsUtil.from(RecyclerScrollUtil.debouncer))
            .transform(CenterCrop(), roundedCorners)
            .into(viewHolder.image)

        // 点击图片
        viewHolder.image.setOnClickListener {
            listener?.onItemClick(position, data)
        }

        // 点击 Try
        viewHolder.tryButton.setOnClickListener {
            listener?.onTryClick(position, data)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ivImg)
        var tryButton: TextView = itemView.findViewById(R.id.ivTry)
    }
}
