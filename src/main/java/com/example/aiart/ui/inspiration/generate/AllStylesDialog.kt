/*
 * Builds its whole bottom sheet in init: window styling, an optional background, a tap area that
 * dismisses and a two-column grid. The grid's StyleListAdapter reports taps to an inner listener.
 * That listener forwards plain clicks to onItemClick and clicks carrying an event name to
 * onItemAction. The adapter getter reads the grid back from the view, so outside code reaches the
 * same adapter instance.
 */
package com.example.aiart.ui.inspiration.generate

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.StyleBean
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.Style
import com.example.aiart.ViewIds

/**
 * Bottom dialog with all of a feature's styles in a two-column grid; a tap goes to [styleListener]
 * with [eventName], as in StyleSelectDialog but without the tags.
 */
class AllStylesDialog(
    context: Context,
    val styles: List<StyleBean>,
    withBackground: Boolean,
    eventName: String,
    var styleListener: StyleAdapter.StyleListener,
) : Dialog(context) {

    /** The grid's adapter, for a style row that marks its pick in the dialog too. */
    val adapter: StyleListAdapter? get() = findViewById<RecyclerView>(ViewIds.rv).adapter as? StyleListAdapter

    init {
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(Layout.dialog_all_styles)
        window?.apply {
            // A transparent window background lets the layout's own shape show; full width and
            // bottom gravity turn the dialog into a bottom sheet.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            attributes?.windowAnimations = Style.BottomDialogAnimation
        }
        if (withBackground) {
            findViewById<View>(ViewIds.rlListContainer).setBackgroundResource(DrawableIds.bg_feature_all_styles)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<View>(ViewIds.emptyN).setOnClickListener { dismiss() }

        val rv = findViewById<RecyclerView>(ViewIds.rv)
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = StyleListAdapter(styles, eventName).apply {
            clickListener = object : StyleListAdapter.StyleSelectListener {
                override fun onStyleClick(position: Int, styleBean: StyleBean) {
                    // styleListener is read at tap time, so assigning a new listener later
                    // redirects the taps that follow.
                    styleListener.onItemClick(position, styleBean)
                }

                override fun onStyleClickWithEvent(position: Int, styleBean: StyleBean, eventName: String) {
                    styleListener.onItemAction(position, styleBean, eventName)
                }
            }
        }
        rv.addItemDecoration(StyleSelectDialog.StyleGridDecoration())
    }
}
