package com.example.aiart.ui.inspiration.generate

import android.view.View
import com.ai.lib.network.server.response_model.StyleBean

/** A style tile's info row: opens the style's details. */
class StyleClickListener(
    private val adapter: StyleAdapter,
    private val position: Int,
    private val model: StyleBean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tap does nothing while the adapter has no listener.
        adapter.listener?.onItemClick(position, model)
    }
}

/** A style tile: picks the style once the press animation has shown (100 ms). */
class StyleClickDelayedListener(
    private val adapter: StyleAdapter,
    private val position: Int,
    private val model: StyleBean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position and model are the ones captured when this listener was built, not read
        // again when the 100 ms delay ends.
        view.postDelayed({ adapter.listener?.onItemAction(position, model, adapter.clientEventName) }, 100)
    }
}
