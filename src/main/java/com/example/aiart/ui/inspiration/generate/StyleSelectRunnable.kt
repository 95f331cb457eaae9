package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.StyleBean

/** Picks the tapped style (a column of the double list) once the press animation has shown. */
class StyleSelectRunnable(
    private val adapter: StyleDoubleAdapter,
    private val position: Int,
    private val model: StyleBean,
) : Runnable {
    /**
     * A null prompt is passed on as an empty name; nothing happens while the adapter has no
     * listener.
     */
    override fun run() {
        // The adapter's second argument is the analytics event name of a pick.
        adapter.listener?.onItemAction(position, model, adapter.prompt ?: "")
    }
}
