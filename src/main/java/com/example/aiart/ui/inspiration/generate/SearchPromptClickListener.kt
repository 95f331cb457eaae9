package com.example.aiart.ui.inspiration.generate

import android.view.View
import com.ai.lib.network.server.response_model.SearchPromptBean

/** A tapped result thumbnail opens its preview through the adapter's listener (onTryClick). */
class SearchPromptClickListener(
    private val adapter: SearchPromptResultV2Adapter,
    private val item: SearchPromptBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tap does nothing while the adapter has no listener set.
        adapter.listener?.onTryClick(item)
    }
}
