/*
 * Binds StylePrompt entries into tiles from style_select_item, loads each sample image with Glide
 * and strokes the tile whose id equals selectedId. The entry with id 1 has no remote image. When
 * keyword is non-empty and that entry is selected, it switches to a build-style look. Callers
 * assign styleList before the adapter is attached, then set selectedId and keyword and notify the
 * adapter so rows rebind. Taps pass the bound prompt and the tapped view to onItemClick.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.utils.AppGlobal
import com.braletia.shape.AnsenFrameLayout
import com.bumptech.glide.Glide
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.RoundCornersTransformation
import shape.ShapeUtil

class PromptStyleAdapter(private val onItemClick: (StylePrompt, View) -> Unit) :
    RecyclerView.Adapter<PromptStyleAdapter.PromptStyleViewHolder>() {

    /**
     * The live list, not a copy; changing it without notifying the adapter leaves the display out
     * of sync.
     */
    lateinit var styleList: ArrayList<StylePrompt>
    private lateinit var layoutInflater: LayoutInflater
    /**
     * Read on each bind, so a change shows only after the affected rows rebind. The default 2
     * strokes the entry with id 2 until a caller changes it.
     */
    var selectedId: Long = 2L
    /**
     * Set to the item view of the selected tile whenever a tile with a sample image is bound. The
     * id 1 tile never assigns it.
     */
    var selectedView: View? = null
    /**
     * The explicit JVM name stops the generated setter from clashing with setKeyword below, which
     * has the same JVM signature setKeyword(String).
     */
    @set:JvmName("assignKeyword")
    var keyword:String = ""

    /**
     * Neither this nor assigning keyword rebinds rows, so notify the adapter afterwards.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun getItemCount(): Int = styleList.size

    override fun onBindViewHolder(holder: PromptStyleViewHolder, position: Int) {
        val prompt = styleList[position]
        val selectedPromptId = selectedId
        // Stored on the holder so the click listener reports whichever prompt the recycled view
        // now shows.
        holder.selectedPrompt = prompt
        holder.nameText.text = prompt.name

        // Any Glide request left on a recycled image view is cleared first, so no earlier sample
        // image stays on this local tile.
        if (prompt.id == 1L) {
            Glide.with(holder.itemView)
                .clear(holder.backgroundImage)
            holder.addIcon.visibility = View.VISIBLE
            holder.buildStyleText.visibility = View.GONE
            // With keyword "cat" and selectedId 1, this tile hides the add icon, shows
            // buildStyleText and uses prompt_build_style. With an empty keyword it keeps the add
            // icon.
            if(keyword.isNotEmpty()) {
                if (holder.selectedPrompt!!.id == selectedPromptId) {
                    ShapeUtil.setStroke(holder.frameLayout, holder.frameLayout.shape.selectStrokeColor)
                    holder.addIcon.visibility = View.GONE
                    holder.buildStyleText.visibility = View.VISIBLE
                    holder.backgroundImage.setImageResource(DrawableIds.prompt_build_style)
                } else {
                    holder.frameLayout.setBackgroundResource(DrawableIds.bg_12radius_e8e5ff)
                }
                return
            } else {
                if (holder.selectedPrompt!!.id == selectedPromptId) {
                    ShapeUtil.setStroke(holder.frameLayout, holder.frameLayout.shape.selectStrokeColor)
                    holder.backgroundImage.setImageResource(DrawableIds.bg_12radius_e8e5ff)
                } else {
                    holder.frameLayout.setBackgroundResource(DrawableIds.bg_12radius_e8e5ff)
                    holder.backgroundImage.setImageResource(DrawableIds.bg_12radius_e8e5ff)
                }
            }
        } else {
            Glide.with(holder.itemView)
                .load(prompt.sampleImgUrl)
                .placeholder(DrawableIds.bg_12radius_e8e5ff)
                .listener(OverlayHideListener(holder)) // Set the listener
                .transform(
                    RoundCornersTransformation(
                        AppGlobal.application,
                        12,
                        RoundCornersTransformation.CornerType.ALL
                    )
                )
                .skipMemoryCache(false)
                .into(holder.backgroundImage)

            // With the default selectedId 2, only the entry with id 2 gets the stroke and the
            // others get a transparent background.
            if (holder.selectedPrompt!!.id == selectedPromptId) {
                selectedView = holder.itemView
                ShapeUtil.setStroke(holder.frameLayout, holder.frameLayout.shape.selectStrokeColor)
            } else {
                holder.frameLayout.setBackgroundResource(ColorResources.transparent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptStyleViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(Layout.style_select_item, parent, false)

        return PromptStyleViewHolder(view, onItemClick, layoutInflater)
    }

    inner class PromptStyleViewHolder(
        itemView: View,
        val onClick: (StylePrompt, View) -> Unit,
        layoutInflater: LayoutInflater
    ) : RecyclerView.ViewHolder(itemView) {

        var selectedPrompt: StylePrompt? = null
        val nameText: TextView = itemView.findViewById(ViewIds.tv_style_name)
        val backgroundImage: ImageView = itemView.findViewById(ViewIds.iv_style_bg)
        val addIcon: ImageView = itemView.findViewById(ViewIds.iv_add_defalut)
        val frameLayout: AnsenFrameLayout = itemView.findViewById(ViewIds.fl_layout)
        val buildStyleText: TextView = itemView.findViewById(ViewIds.tv_prompt_build_style)

        init {
            // The prompt is read at click time rather than at creation, so it follows rebinding.
            // It is null before the first bind, so an early tap calls nothing.
            itemView.setOnClickListener { view -> selectedPrompt?.let { onClick(it, view) } }
        }
    }
}
