/*
 * Forwards a click according to kind: 0 passes a String to RecommendPromptsAdapter, and any other
 * value passes a SearchPromptBean to the V2 adapter's listener, which may be null.
 */
package com.example.aiart.ui.inspiration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.SearchPromptBean
import com.example.aiart.ui.inspiration.generate.SearchPromptResultV2Adapter

class ItemClickListener(val adapter: RecyclerView.Adapter<*>, val item: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (adapter as PromptPolishingActivity.RecommendPromptsAdapter).onItemClick(item as String)
            else -> (adapter as SearchPromptResultV2Adapter).listener?.onItemClick(item as SearchPromptBean)
        }
    }
}
