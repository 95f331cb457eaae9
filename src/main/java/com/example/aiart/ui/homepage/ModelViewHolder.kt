/*
 * Holds one category row, which has a nested recyclerView and a categoryView. The first drag on a
 * row's nested list logs StylesPgStylSlide once for each category code. The codes already logged
 * live in the companion list categoryCodes, which every holder shares for the life of the process.
 * A click on categoryView posts the adapter's item on EventBus and logs a click event. Calling
 * onClick with null logs the slide event name instead.
 */
package com.example.aiart.ui.homepage

import analytics.EventTracker
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ModeBean
import databinding.ModelItemBinding
import org.greenrobot.eventbus.EventBus

class ModelViewHolder(val binding: ModelItemBinding): RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    init {

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {

                    // Only the start of a drag counts; idle and settling states are ignored.
                    when( newState )
                    {
                        RecyclerView.SCROLL_STATE_DRAGGING ->
                        {
                            val adapter = this@ModelViewHolder.bindingAdapter as ModelAdapter
                            // The item is looked up when the drag starts, because this holder may
                            // since have been rebound to another position.
                            val item = adapter.getItem(this@ModelViewHolder.bindingAdapterPosition)
                            val modelClassify = item as? ModeBean
                            val code = modelClassify?.classify?.code
                            // Null or blank codes are skipped, and the contains check means
                            // dragging the same category twice logs only once.
                            if(!code.isNullOrBlank()) {
                                if(!categoryCodes.contains(code)) {
                                    categoryCodes.add(code)
                                    EventTracker.logEvent(
                                        "StylesPgStylSlide",
                                        "Category" to (modelClassify?.classify?.name ?: "")
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )

        // Only categoryView is clickable here, not the whole row.
        this.binding.categoryView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        Log.d("79798646", "onClick: $v")

        val adapter = this.bindingAdapter as ModelAdapter
        val item = adapter.getItem(this.bindingAdapterPosition)

        // A null item posts nothing and logs nothing.
        if( item != null )
        {
            // Any non-null item is posted, but only a ModeBean also gets the analytics event.
            EventBus.getDefault().post(item)

            // 无 view 时视为滑动触发
            (item as? ModeBean)?.let { modelClassify ->
                val isScrolled = v == null
                EventTracker.logEvent(
                    if (isScrolled) "InspiringPgStylCtgrySlid" else "InspiringPgStylCtgryClk",
                    "Category" to (modelClassify.classify?.name ?: "")
                )
            }
        }
    }

    companion object {
        val EMPTY: ModelViewHolder? = null
        /**
         * Grows by one entry for each new code and nothing here clears it.
         */
        val categoryCodes = mutableListOf<String>()
    }
}
