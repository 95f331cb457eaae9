/*
 * Binds StylePrompt entries into square tiles from style_select_all_item, loads sample images with
 * Glide and strokes the tile whose id equals selectedId. The entry with id 1 shows an add icon
 * instead of a remote image. Each holder sizes its tile once, at creation, from the screen width,
 * so rebinding keeps that size. Taps pass the bound prompt to onItemClick.
 */
package com.example.aiart.ui.home.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

//风格选择
class StyleSelectAdapter(private val onItemClick: (StylePrompt) -> Unit) :
    RecyclerView.Adapter<StyleSelectAdapter.StyleViewHolder>() {

    lateinit var styleList: ArrayList<StylePrompt>
    /**
     * The default 1 strokes the id 1 tile until a caller changes it. Changes show only after rows
     * rebind.
     */
    var selectedId: Long = 1L

    override fun getItemCount(): Int = styleList.size

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val prompt = styleList[position]
        val selectedPromptId = selectedId
        // Kept on the holder so the click listener reports the prompt the recycled view now shows.
        holder.selectedPrompt = prompt
        holder.nameText.text = prompt.name

        if (prompt.id == 1L) {
            // Clears any Glide request left on a recycled image view, so the id 1 tile shows no
            // earlier sample image.
            Glide.with(holder.itemView)
                .clear(holder.backgroundImage)
            holder.addIcon.visibility = View.VISIBLE
            if (holder.selectedPrompt!!.id == selectedPromptId) {
                ShapeUtil.setStroke(holder.frameLayout, holder.frameLayout.shape.selectStrokeColor)
                holder.backgroundImage.setImageResource(DrawableIds.bg_12radius_e8e5ff)
            } else {
                holder.frameLayout.setBackgroundResource(DrawableIds.bg_12radius_e8e5ff)
            }
        } else {
            Glide.with(holder.itemView)
                .load(prompt.sampleImgUrl)
                .placeholder(DrawableIds.bg_12radius_e8e5ff)
                .listener(ImageLoadHideListener(holder))
                .transform(
                    RoundCornersTransformation(
                        AppGlobal.application,
                        12,
                        RoundCornersTransformation.CornerType.ALL
                    )
                )
                .skipMemoryCache(false)
                .into(holder.backgroundImage)

            if (holder.selectedPrompt!!.id == selectedPromptId) {
                ShapeUtil.setStroke(holder.frameLayout, holder.frameLayout.shape.selectStrokeColor)
            } else {
                // Unselected image tiles get a transparent background instead of the stroke.
                holder.frameLayout.setBackgroundResource(ColorResources.transparent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.style_select_all_item,parent,false)

        return StyleViewHolder(view, onItemClick)
    }

    class StyleViewHolder(
        itemView: View,
        val onClick: (StylePrompt) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        var selectedPrompt: StylePrompt? = null
        val nameText: TextView = itemView.findViewById(ViewIds.tv_style_name)
        val backgroundImage: ImageView = itemView.findViewById(ViewIds.iv_style_bg)
        val addIcon: ImageView = itemView.findViewById(ViewIds.iv_add_defalut)
        val frameLayout: AnsenFrameLayout = itemView.findViewById(ViewIds.fl_layout)

        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            // The prompt is read at click time, and it is null until the first bind, so an early
            // tap does nothing.
            itemView.setOnClickListener { selectedPrompt?.let { onClick(it) } }
            val windowManager = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay?.getMetrics(displayMetrics)
            // Screen width minus four 16dp gaps, divided by three; toInt() rounds the dp value
            // before it is multiplied by 4. For example, 1080 px at density 3 gives 16*3+0.5=48.5,
            // which becomes 48; 48*4=192, and (1080-192)/3=296.
            val height = (displayMetrics.widthPixels - ( 16 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt() * 4) / 3

            // The frame is square, height by height.
            frameLayout.layoutParams.height = height
            frameLayout.layoutParams.width = height
            // The image is 5dp smaller on each axis. At density 3 that is 15 px, which gives 281
            // by 281 in the example above.
            backgroundImage.layoutParams.height = height - ( 5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            backgroundImage.layoutParams.width = height - ( 5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
