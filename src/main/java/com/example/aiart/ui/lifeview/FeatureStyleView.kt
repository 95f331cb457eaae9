/*
 * Keeps a single selected style in sync across the inline style list and, when `generateHost` is
 * set, the list inside that `AllStylesDialog`. A tap on an unselected style makes it the only
 * selected item in both lists, scrolls the inline list toward it, tracks the event and reports it
 * through `listener.onStyleSelected`. A tap on the already selected style clears both lists and
 * calls `onStyleCleared`. `selectedCode` and `selectedStyle` hold the current choice between taps.
 */
package com.example.aiart.ui.lifeview

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.StyleBean
import com.example.aiart.ui.inspiration.generate.AllStylesDialog
import com.example.aiart.ui.inspiration.generate.StyleAdapter
import com.example.aiart.ui.makepicturesmode.StyleSelectListener
import kotlin.math.max
import kotlin.math.min
import tracking.EventTracker
import app.ui.binding.StyleSectionBinding

class FeatureStyleView(
    var binding: StyleSectionBinding,
    var listener: StyleSelectListener
) : DefaultLifecycleObserver{
    private val logTag = "logStyleView"
    private var activity: Activity? = null
    val mContext: android.content.Context get() = binding.styleList.context
    private var adapter: StyleAdapter? = null
    private var selectedCode: String = ""
    var selectedStyle: StyleBean? = null
    var styles: List<StyleBean> = ArrayList()
    var generateHost: AllStylesDialog? = null
    /**
     * Selection works as a toggle keyed on `bean.isSelected`, so tapping the same style twice
     * selects it and then deselects it.
     */
    var itemListener = object : StyleAdapter.StyleListener {
        override fun onItemAction(index : Int, bean : StyleBean, event : String) {
            if(!bean.isSelected){
                // The all-styles dialog is closed before the lists are updated, but only if it is
                // currently showing.
                generateHost?.takeIf { it.isShowing }?.dismiss()
                Log.d(logTag, "selectItem -> $bean")
                selectedStyle = bean
                selectedCode = bean.code
                bean.modelType?.toInt()
                bean.modelName
                bean.isFree()
                val selected = adapter?.items?.firstOrNull { it.code == selectedCode }
                selected?.modelType?.toInt()
                selected?.modelName
                // A style with an empty code is not marked in either list. Both lists are cleared,
                // yet the style is still tracked and passed to `onStyleSelected`.
                if(!TextUtils.isEmpty(selectedCode)){
                    val code = selectedCode
                    var position = 0
                    adapter?.let { a ->
                        a.items.forEachIndexed { i, s ->
                            val selected = s.code == code
                            if(selected) position = i
                            // Only rows whose flag actually changes are redrawn. On a switch, that
                            // means just the old and the new selection.
                            if (s.isSelected != selected) {
                                s.isSelected = selected
                                a.notifyItemChanged(i)
                            }
                        }
                        // If no item matches `code`, `position` stays 0, so row 0 is redrawn and
                        // becomes the scroll target.
                        a.notifyItemChanged(position)
                    }
                    generateHost?.let { host ->
                        host.adapter?.let { related ->
                            related.items.forEach { relatedStyle ->
                                relatedStyle.isSelected = relatedStyle.code == code
                            }
                            // The dialog's list gets a full refresh instead of per-row updates.
                            related.notifyDataSetChanged()
                        }
                    }
                    val rv = binding.styleList
                    rv.let{
                        scrollToSelected(rv,position)
                    }
                }else{
                   clearSelection()
                }
                // A null style name is tracked as an empty string.
                EventTracker.track(event, "Style" to (bean.name ?: ""))
                listener.onStyleSelected(bean)
            }else {
                // Second tap on the selected style: the stored choice is dropped before the lists
                // are cleared.
                selectedCode = ""
                selectedStyle = null
                clearSelection()
                listener.onStyleCleared()
            }
        }

        override fun onItemClick(index: Int, bean: StyleBean) {
        }
    }

    /**
     * Resets the selected flag on every style in both lists. In the inline list, only rows that
     * were selected are redrawn.
     */
    private fun clearSelection() {
        adapter?.let { a ->
            a.items.forEachIndexed { i, s ->
                val selected = s.isSelected
                s.isSelected = false
                if (selected) a.notifyItemChanged(i)
            }
        }
        generateHost?.let { host ->
            host.adapter?.let { related ->
                related.items.forEach { it.isSelected = false }
                related.notifyDataSetChanged()
            }
        }
        Log.d("GenerateV2", "TryAStyleEvent -> clear")
    }

    // Scrolls one item past the selected one so that its neighbour stays in view.
    fun scrollToSelected(rv: RecyclerView,position: Int){
        // Throws if the list has no adapter.
        val total = rv.adapter!!.itemCount
        // The cast fails unless the list uses a `LinearLayoutManager`.
        val manager = rv.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        // Example: with items 2 to 8 visible, middle is 5. Position 3 scrolls to 2, position 7
        // scrolls to min(total-1, 8), and position 5 does not scroll.
        val middle = (firstVisibleItemPosition+lastVisibleItemPosition)/2
        if(position<middle){
            rv.scrollToPosition(max(0,position-1))
        }else if(position>middle){
            rv.scrollToPosition(min(total-1,position+1))
        }
    }
}
