/*
 * Shows styles in horizontally scrolling columns that each hold two cells, one above the other, so
 * column i covers list entries 2i and 2i+1. Each cell's size comes from a lazily computed width
 * based on the screen. Glide loads the cell image, and the notice and badge overlays are revealed
 * only once the image is ready. Taps on the notice area go to StyleDoubleClickListener, which
 * calls listener at once. Taps elsewhere on the cell go to DoubleItemClickListener, which defers
 * the selection by 100 ms.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.dp
import com.example.aiart.comm.view.gone
import com.example.aiart.comm.view.visible
import databinding.DoubleItemBinding

/**
 * 风格列表适配器，每一列上下显示两个风格
 */
class StyleDoubleAdapter(
    var styleList: MutableList<StyleBean>,
    var prompt: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sized so that about 3.2 columns fit after a 46 dp margin. For example, on a 1080 px wide
     * screen where dp(46) is 138 px, (1080 − 138) / 3.2 = 294.375, which truncates to 294 px. It
     * is computed once, on first bind.
     */
    private val itemWidth by lazy {
        val displayMetrics = DisplayMetrics()
        val wm =
            AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay?.getMetrics(displayMetrics)
        ((displayMetrics.widthPixels - dp(46)) / 3.2f).toInt()
    }

    /**
     * Receives taps on a cell's notice area. When it is null those taps only vibrate.
     */
    var listener: StyleAdapter.StyleListener? = null

    /**
     * There is one view type, so the type argument is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, value: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout.item_generate_page_style_double, parent, false)
        val binding = DoubleItemBinding.bind(view)
        return DoubleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val binding = (holder as DoubleViewHolder).binding
        // The column is one cell wide and two cells plus a dp(10) gap tall, for example 294 × 2 +
        // dp(10).
        binding.root.layoutParams.width = itemWidth
        binding.root.layoutParams.height = itemWidth * 2 + dp(10)

        /*
        第1项
         */
        val topGroup = binding.root.findViewById<ViewGroup>(ViewIds.topGroup)
        // Column i's top cell is entry 2i, so column 2 shows entries 4 and 5.
        val item = styleList[i * 2]
        // 两项的点击回调都使用列的位置
        bindItem(i, item, topGroup)

        /*
        第2项
         */
        val bottomGroup = binding.root.findViewById<ViewGroup>(ViewIds.bottomGroup)
        val item2Position = i * 2 + 1
        // With an odd count the last column has no bottom entry. For 5 styles, column 2 would need
        // index 5, so its bottom cell is hidden. The visible() call below re-shows it when a
        // recycled holder is reused.
        if (item2Position >= styleList.size) {
            bottomGroup.gone()
        } else {
            bottomGroup.visible()
            val menuModel = styleList[item2Position]
            bindItem(i, menuModel, bottomGroup)
        }
    }

    private fun bindItem(
        styleIndex: Int,
        menuModel: StyleBean,
        holderView: View
    ) {
        // Each half is itemWidth tall, which makes the cells square.
        holderView.layoutParams.height = itemWidth
        holderView.findViewById<TextView>(ViewIds.nameTv).text = menuModel.name
        // The layout's own gravity is kept on the view so a recycled cell can restore it.
        val llMsg = holderView.findViewById<LinearLayout>(ViewIds.noticeLL)
        // The gravity is saved under the noticeLL id on first bind, so later binds restore the
        // inflated value rather than a CENTER set for an earlier style.
        val defaultGravity = (llMsg.getTag(ViewIds.noticeLL) as? Int)
            ?: llMsg.gravity.also { llMsg.setTag(ViewIds.noticeLL, it) }
        // With notices off the icon is hidden and the remaining contents are centred.
        if (!menuModel.enableNotice) {
            holderView.findViewById<ImageView>(ViewIds.noticeIv).visibility = View.GONE
            llMsg.gravity = Gravity.CENTER
        } else {
            holderView.findViewById<ImageView>(ViewIds.noticeIv).visibility = View.VISIBLE
            llMsg.gravity = defaultGravity
        }
        // Glide is bound to the application context, so the load follows the app's lifecycle
        // rather than the hosting screen's.
        val imageView = holderView.findViewById<ImageView>(ViewIds.imgIv)
        // 图片地址
        Glide.with(AppGlobal.application)
            .load(menuModel.imgUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its default failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The notice area and top mask appear only after a successful load, and the
                    // mask shows only for new or pro styles. Returning false still lets Glide
                    // place the drawable into imageView.
                    holderView.findViewById<View>(ViewIds.noticeLL).visibility = View.VISIBLE
                    holderView.findViewById<View>(ViewIds.topMaskLL).visibility =
                        if (menuModel.isNew() || menuModel.isShowProTag()) View.VISIBLE else View.GONE
                    return false
                }

            })
            .into(imageView)
        holderView.findViewById<ImageView>(ViewIds.ivSelected).visibility =
            if (menuModel.isSelected) View.VISIBLE else View.GONE
        holderView.findViewById<ImageView>(ViewIds.zuanshiIv).visibility =
            if (menuModel.isShowProTag()) View.VISIBLE else View.GONE
        holderView.findViewById<ImageView>(ViewIds.newLogoIv).visibility =
            if (menuModel.isNew()) View.VISIBLE else View.GONE

        // The notice area has its own click listener, so taps on it are handled there and do not
        // trigger the cell's delayed listener.
        holderView.findViewById<View>(ViewIds.noticeLL)
            .setOnClickListener(StyleDoubleClickListener(this, styleIndex, menuModel))

        holderView.setOnClickListener(DoubleItemClickListener(this, styleIndex, menuModel))
        // One shared touch listener instance serves every cell.
        holderView.setOnTouchListener(PressScaleTouchListener.INSTANCE)
    }

    override fun getItemCount(): Int {
        // Rounds up half the list size, so 5 styles give 2 + 1 = 3 columns and an empty list gives
        // 0.
        return styleList.size / 2 + (if (styleList.size % 2 > 0) 1 else 0)
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach the column's root view.
     */
    inner class DoubleViewHolder(
        val binding: DoubleItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
