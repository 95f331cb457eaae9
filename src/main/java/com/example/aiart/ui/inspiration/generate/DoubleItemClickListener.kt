/*
 * Defers handling of a tap on a style cell: instead of acting at once, it posts a
 * StyleSelectRunnable built from the adapter, column position and style bean onto the tapped view,
 * to run 100 ms later.
 */
package com.example.aiart.ui.inspiration.generate

import android.view.View
import com.ai.lib.network.server.response_model.StyleBean

class DoubleItemClickListener(private val adapter: StyleDoubleAdapter,
                              private val position: Int,
                              private val model: StyleBean) : View.OnClickListener {

    override fun onClick(view: View) {
        // 延时100ms执行风格点击处理
        view.postDelayed(StyleSelectRunnable(adapter, position, model), 100)
    }
}
