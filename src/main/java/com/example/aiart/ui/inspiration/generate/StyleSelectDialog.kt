/*
 * Shows a bottom sheet for choosing a style: a flow of tag chips built from styles, above a
 * two-column grid of the chosen tag's sub-styles. The starting choice comes from
 * viewModel.selectedStyle, whose first value is matched against tag codes and whose second against
 * sub-style codes. A disabled chip marks the current tag, and selectedView points at it.
 * StyleItemClickListener moves that mark and swaps the grid data through styleAdapter, while taps
 * in the grid are passed straight on to styleListener.
 */
package com.example.aiart.ui.inspiration.generate

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.Style
import com.example.aiart.ViewIds
import com.example.aiart.ui.homepage.ViewTouchListener
import com.example.aiart.ui.inspiration.FlowLayout

class StyleSelectDialog(
    context: Context,
    val viewModel: GenerateV2Vm,
    var styles: List<GenerateStyleResp>,
    withBackground: Boolean,
    eventName: String,
    var styleListener: StyleAdapter.StyleListener,
) : Dialog(context) {
    var styleAdapter: StyleListAdapter? = null
    val spacingDecoration = StyleGridDecoration()
    
    /**
     * The tag background view currently marked as chosen; null when no tag matches the selected
     * style code.
     */
    var selectedView: View? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(Layout.dialog_all_styles_generate)
        // Full width, content height and pinned to the bottom, with a transparent window so only
        // the layout's own shape shows.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            attributes?.windowAnimations = Style.BottomDialogAnimation
        }

        if (withBackground) {
            findViewById<View>(ViewIds.rlListContainer).setBackgroundResource(DrawableIds.bg_feature_all_styles)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<View>(ViewIds.emptyN).setOnClickListener {
            dismiss()
        }
        val styleCode = viewModel.selectedStyle.value?.first
        val subStyleCode = viewModel.selectedStyle.value?.second

        val flowLayout = findViewById<FlowLayout>(ViewIds.flowLayout)
        styles.forEach {
            // Inflated with no parent, so the item root's layout_ attributes are not applied when
            // FlowLayout adds it.
            val itemView = layoutInflater.inflate(Layout.item_flow_layout_generate_style, null, false)
            itemView.findViewById<ImageView>(ViewIds.iv_mask).apply {
                Glide.with(this).load(it.iconUrl).into(this)
                // The icon view is hidden when iconUrl is null or blank.
                visibility = if (!it.iconUrl.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            itemView.findViewById<TextView>(ViewIds.tv_title).text = it.tag
            itemView.findViewById<View>(ViewIds.iv_bg).apply {
                setOnClickListener(StyleItemClickListener(this, this@StyleSelectDialog, it))
                // Enabled means selectable. The chip of the current tag starts disabled, which
                // also blocks taps on it until another chip is chosen.
                isEnabled = it.tagCode != styleCode
                if (it.tagCode == styleCode) {
                    selectedView = this
                }
            }
            flowLayout.addView(itemView)
        }

        // If no tag matches, the grid starts empty.
        val subs = styles.firstOrNull { it.tagCode == styleCode }?.styleList ?: emptyList()
        // Only sets the flag on the matching sub-style; the others keep whatever isSelected they
        // already had.
        subs.firstOrNull { it.code == subStyleCode }?.isSelected = true

        val rv = findViewById<RecyclerView>(ViewIds.rv)
        val adapter = StyleListAdapter(subs, eventName).apply {
            clickListener = object : StyleListAdapter.StyleSelectListener {
                override fun onStyleClick(position: Int, styleBean: StyleBean) {
                    styleListener.onItemClick(position, styleBean)
                }

                override fun onStyleClickWithEvent(
                    position: Int,
                    styleBean: StyleBean,
                    eventName: String
                ) {
                    styleListener.onItemAction(position, styleBean, eventName)
                }
            }
        }
        styleAdapter = adapter
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        rv.addItemDecoration(spacingDecoration)

        val viewTouchListener = ViewTouchListener(GenerateViewModelHolder(this), 1)
        findViewById<RelativeLayout>(ViewIds.topBannerRl).setOnTouchListener(viewTouchListener)
    }

    /**
     * Gives every grid cell, first or not, 5 dp on the left, none on the right and 12 dp below,
     * each rounded to the nearest pixel. At density 2.625, 5 dp is 13.125 + 0.5 → 13 px and 12 dp
     * is 31.5 + 0.5 → 32 px.
     */
    class StyleGridDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.viewLayoutPosition

            if (position == 0) {
                outRect.left = (5f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                outRect.right = (0f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.left = (5f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                outRect.right = (0f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            }
            outRect.bottom = (12f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
