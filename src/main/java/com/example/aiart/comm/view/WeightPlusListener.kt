/*
 * Handles the plus button of the prompt's weight popup, the mirror of WeightMinusListener. It
 * raises the shared weight one step, updates the label and buttons, then reports the value to
 * onWeight.
 */
package com.example.aiart.comm.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.StringResourceIds
import kotlin.jvm.internal.Ref

/** Raises the word's weight one step, shows it and hands it on. */
class WeightPlusListener(
    private val weight: Ref.FloatRef,
    private val plusView: Ref.ObjectRef<ImageView?>,
    private val minusView: Ref.ObjectRef<ImageView?>,
    private val weightView: TextView?,
    private val onWeight: (Float) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 1.9 becomes 2.0, which disables plus; at 2.0 the weight stays 2.0.
        weight.element = PopupHelper.step(weight.element, true)
        weightView?.text = AppGlobal.application.getString(StringResourceIds.prompt_weight_value, weight.element.toString())
        PopupHelper.updateWeightButtons(weight.element, plusView.element, minusView.element)
        onWeight(weight.element)
    }
}
