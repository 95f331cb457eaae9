/*
 * Binds search results to image cards: each card is a fixed share of the screen width, and its
 * height follows the item's aspect ratio. The card width is worked out once, on first use, and
 * every bind reuses it. Each bind sets the thumbnail size, starts a Glide load with rounded
 * corners, and sets new click handlers for the thumbnail and the try button. Code outside the
 * adapter sets the listener field.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ai.lib.network.server.response_model.SearchPromptBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.homepage.RecyclerScrollUtil
import com.example.aiart.ui.inspiration.ItemClickListener

class SearchPromptResultV2Adapter(var items: List<SearchPromptBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The corner radius is 8dp turned into pixels and rounded by adding 0.5 before the cast; at
     * density 2.75 that is 22.5, which becomes 22.
     */
    private val cornerTransform = com.bumptech.glide.load.resource.bitmap.v_2((8 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt())
    private val itemWidthLazy = lazy {
        val wm = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(displayMetrics)
        // The lazy block runs only once, so a later rotation or resize does not change the width;
        // if dp2px(42) gives 126 on a 1080px screen, the width is (1080 - 126) / 2 = 477.
        val width: Int = displayMetrics.widthPixels - ViewUtils.dp2px(21 + 21)
        (width / 2f).toInt()
    }

    fun getItemWidth(): Int = itemWidthLazy.value

    var listener: PromptResultListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PromptResultViewHolder
        val item = items[position]
        viewHolder.thumbnailView.layoutParams.apply {
            val h: Int
            // The height keeps the source aspect ratio: with width 477 and an image of 600x800 it
            // is 477 * 800 / 600 = 636; a zero or negative dimension gives a square card instead.
            if (item.width > 0 && item.height > 0) {
                h = (getItemWidth() * item.height.toFloat() / item.width.toFloat()).toInt()
            } else {
                h = getItemWidth()
            }
            height = h
            width = getItemWidth()
        }
        run {
            com.bumptech.glide.b_2.g(viewHolder.thumbnailView).load(item.thumbnailImgUrl)
                .transition(transition.TransitionOptionsUtil.from(RecyclerScrollUtil.debouncer))
                .transform(com.bumptech.glide.load.resource.bitmap.h_2(), cornerTransform).into(viewHolder.thumbnailView)
            Unit
        }
        // The listeners are made again on every bind, so a recycled holder always acts on the item
        // it now shows.
        viewHolder.thumbnailView.setOnClickListener(SearchPromptClickListener(this, item))
        viewHolder.tryView.setOnClickListener(ItemClickListener(this, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.item_prompt_match_result_page_item, parent, false)
        val holder = PromptResultViewHolder(view)
        return holder
    }


    inner class PromptResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnailView: ImageView = itemView.findViewById(ViewIds.ivImg)
        var tryView: TextView = itemView.findViewById(ViewIds.ivTry)
    }


    interface PromptResultListener {
        fun onItemClick(bean: SearchPromptBean)

        fun onTryClick(bean: SearchPromptBean)
    }
}
