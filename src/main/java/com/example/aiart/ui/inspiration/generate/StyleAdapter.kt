/*
 * Shows style choices as square cards in a RecyclerView, each sized so that 3.2 cards fill the
 * screen width minus the side margins. Each bind resets every piece of per-item state: the name,
 * the notice icon and gravity, the image, and the selected, pro, mask and new badges. A recycled
 * holder therefore never keeps an earlier item's look. Notice clicks and card clicks go to
 * separate listener objects that get the adapter, the bound position and the item. Code outside
 * the adapter sets the StyleListener field.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.RoundCornersTransformation
import com.example.aiart.comm.view.ViewUtils

open class StyleAdapter(var items: List<StyleBean>, var clientEventName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val roundCornersTransformation = RoundCornersTransformation(AppGlobal.application, 8, RoundCornersTransformation.CornerType.ALL)

    private val itemWidthLazy = lazy {
        val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(displayMetrics)
        // Computed once on first use; with a width of 1080px and dp2px(46) giving 138, each card
        // is (1080 - 138) / 3.2 = 294 pixels, truncated.
        val width: Int = displayMetrics.widthPixels - ViewUtils.dp2px(23 * 2)
        (width / 3.2f).toInt()
    }

    private fun getItemWidth(): Int = itemWidthLazy.value

    var listener: StyleListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StyleViewHolder
        // Width and height both come from the same value, so every card is square, whatever the
        // inflated layout says.
        viewHolder.contentLayout.layoutParams.width = getItemWidth()
        viewHolder.contentLayout.layoutParams.height = getItemWidth()
        val item = items[position]
        viewHolder.nameText.text = item.name
        // Both cases are set here, so a recycled holder shows the notice state of the bound item.
        if (item.enableNotice.not()) {
            viewHolder.noticeIcon.visibility = View.GONE
            viewHolder.noticeLayout.gravity = Gravity.CENTER
        } else {
            viewHolder.noticeIcon.visibility = View.VISIBLE
            // When the notice is on, the gravity goes back to what the layout had at inflate time,
            // kept in noticeGravity, because the disabled branch overwrites it with CENTER.
            viewHolder.noticeLayout.gravity = viewHolder.noticeGravity
        }
        // The load uses the application context, not the view, and StyleImageLoadListener gets
        // both the holder and the item to react to how the load ends.
        com.bumptech.glide.Glide.with(AppGlobal.application)
            .load(item.imgUrl)
            .listener(StyleImageLoadListener(viewHolder, item))
            .diskCacheStrategy(com.bumptech.glide.load.engine.i_2.a)
            .into(viewHolder.imageView)
        // Every badge is set in both directions, so a recycled holder never keeps a badge from
        // another item.
        viewHolder.selectedIcon.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        viewHolder.proIcon.visibility = if (item.isShowProTag()) View.VISIBLE else View.GONE
        // The mask shows only when an item is both pro-tagged and new.
        viewHolder.proMask.visibility = if (item.isShowProTag() && item.isNew()) View.VISIBLE else View.GONE
        viewHolder.newLogo.visibility = if (item.isNew()) View.VISIBLE else View.GONE
        // The position passed here is the one at bind time, and the notice area and the card body
        // use different listener classes.
        viewHolder.noticeLayout.setOnClickListener(StyleClickListener(this, position, item))
        viewHolder.contentLayout.setOnClickListener(
            StyleClickDelayedListener(
                this,
                position,
                item
            )
        )
        // All cards share one touch handler instance, so it must not keep per-card state.
        viewHolder.contentLayout.setOnTouchListener(
            PressScaleTouchHandler.INSTANCE,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.item_generate_page_style, parent, false)
        val holder = StyleViewHolder(view)
        return holder
    }

    interface StyleListener {
        fun onItemClick(position: Int, item: StyleBean)

        fun onItemAction(position: Int, item: StyleBean, action: String)
    }

    inner class StyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val nameText: TextView = itemView.findViewById(ViewIds.nameTv)
        @JvmField var imageView: ImageView = itemView.findViewById(ViewIds.imgIv)
        @JvmField var noticeLayout: LinearLayout = itemView.findViewById(ViewIds.noticeLL)
        @JvmField var contentLayout: RelativeLayout = itemView.findViewById(ViewIds.contentRl)
        @JvmField var selectedIcon: ImageView = itemView.findViewById(ViewIds.ivSelected)
        @JvmField var proIcon: ImageView = itemView.findViewById(ViewIds.zuanshiIv)
        @JvmField var proMask: View = itemView.findViewById(ViewIds.viewAbovePro)
        @JvmField var newLogo: ImageView = itemView.findViewById(ViewIds.newLogoIv)
        @JvmField var topMaskLayout: LinearLayout = itemView.findViewById(ViewIds.topMaskLL)
        @JvmField var noticeIcon: ImageView = itemView.findViewById(ViewIds.noticeIv)
        /**
         * Read once when the holder is built, before any bind changes the gravity, so it holds the
         * inflated layout's value.
         */
        @JvmField val noticeGravity: Int = noticeLayout.gravity
    }
}
