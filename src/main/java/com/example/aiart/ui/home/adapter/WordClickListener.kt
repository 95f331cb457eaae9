/*
 * Handles a tap on a word chip. It reports the word and its weight through the holder's callback,
 * then opens a popup under the chip with plus and minus buttons for the weight. When the tapped
 * word differs from the selection captured at bind time, the adapter's weight is first reset to
 * 1.0. The popup, its container and its arrow go into PopupHelper's shared fields, so each tap
 * replaces the references from the previous tap. The popup's x position and arrow margin depend on
 * whether the chip is cut off at the left, reaches past the right margin, or fits on screen.
 */
package com.example.aiart.ui.home.adapter

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.PopupHelper
import com.example.aiart.comm.view.WeightMinusListener
import com.example.aiart.comm.view.WeightPlusListener
import kotlin.jvm.internal.Ref

class WordClickListener (
    private val holder: PromptWordsAdapter.WordViewHolder,
    private val chooseWords : String,
    private val adapter: PromptWordsAdapter): View.OnClickListener {
    override fun onClick(v: View) {

        holder.word?.let {
            // holder.word is the tapped chip's text and chooseWords is the adapter's selection
            // captured at bind time, so the check asks whether the chip's word is exactly that
            // selection.
            val isNotInPrompt = it != chooseWords
            if (isNotInPrompt) {
                // The adapter's weight is shared, so a newly tapped word starts at 1.0 instead of
                // taking the previous word's weight.
                adapter.weight = 1.0f
                holder.weightView.setText(1.0f.toString())
            }

            //click the word in the builder dialog
            holder.onWordClick(it, v, false, adapter.weight)

            // Set in onCreateViewHolder, which has run for any bound holder.
            val inflater = adapter.layoutInflater
            // 添加权重弹窗
            val changeWeight = adapter.weight
            // reports a weight changed in the popup for the holder's word
            val word: (Float) -> Unit = { changedWeight ->
                holder.word?.let { current -> holder.onWordClick(current, holder.itemView, true, changedWeight) }
            }
            var newWeight = 1.0f
            // This is changeWeight for the word that was already selected and 1.0 otherwise,
            // matching adapter.weight after the reset above.
            newWeight = if (isNotInPrompt) 1.0f else changeWeight

            val context = AppGlobal.application
            // Measured again on each tap and used below for the right-edge test.
            PopupHelper.screenWidth = PopupHelper.getScreenWidth(context)
            PopupHelper.popupContainer = inflater.inflate(Layout.layout_ai_promptbuild_popupwindow, null, true) as ViewGroup
            // Not focusable, so the window behind the popup keeps its focus while the popup is
            // shown.
            PopupHelper.popupWindow = PopupWindow(PopupHelper.popupContainer, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false)
            PopupHelper.popupWindow?.setBackgroundDrawable(BitmapDrawable())
            PopupHelper.popupWindow?.contentView = PopupHelper.popupContainer
            PopupHelper.popupWindow?.isOutsideTouchable = true

            PopupHelper.arrowView = PopupHelper.popupContainer?.findViewById<ImageView>(ViewIds.iv_pop_arrow)
            val plusView = PopupHelper.popupContainer?.findViewById<ImageView>(ViewIds.iv_plus)
            val minusView = PopupHelper.popupContainer?.findViewById<ImageView>(ViewIds.iv_minus)
            val weight = PopupHelper.popupContainer?.findViewById<TextView>(ViewIds.tv_prompt_weight)
            // The value is formatted through a string resource; a newWeight of 1.2 is passed as
            // "1.2".
            weight?.text =  AppGlobal.application.getString(StringResourceIds.prompt_weight_value, newWeight.toString())
            PopupHelper.updateWeightButtons(newWeight, plusView, minusView)

            // plus and minus share the same weight and button references
            val weightRef = Ref.FloatRef().apply { element = newWeight }
            // The refs give the plus and minus listeners one shared weight and shared button
            // references, so a change made by one is seen by the other.
            val plusRef = Ref.ObjectRef<ImageView?>().apply { element = plusView }
            val minusRef = Ref.ObjectRef<ImageView?>().apply { element = minusView }

            // Passing word gives the listener a way to report the holder's word again with
            // isJustTag true and the changed weight.
            plusView?.setOnClickListener(WeightPlusListener(weightRef, plusRef, minusRef, weight, word))

            minusView?.setOnClickListener(WeightMinusListener(weightRef, weight, plusRef, minusRef, word))

            // A 136dp popup width, used to center the popup; density 2.0 gives 272.5 → 272 px.
            val popupWidth = (AppGlobal.application.resources.displayMetrics.density * 136f + 0.5f).toInt()

            // 获取目标控件在屏幕上的坐标
            val location = IntArray(2)
            // Window coordinates: location[0] is negative when the chip is scrolled partly off the
            // left side.
            v.getLocationInWindow(location)
            Log.i("AiPopupView", "location: ${location[0]} , ${location[1]}, ${v.width}, screenWidth ${PopupHelper.screenWidth}")
            // Chip cut off at the left: the arrow margin is half the visible width, so width 200
            // at x −40 gives 80. The popup starts 8dp left of x, so at density 2.0 it starts at
            // −40 − 16 = −56.
            if (location[0] < 0) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins((v.width + location[0]) / 2, 0, 0, 0)
                PopupHelper.arrowView?.layoutParams = params

                PopupHelper.popupWindow?.showAtLocation(
                    v,
                    Gravity.NO_GRAVITY,
                    location[0] - (AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt(),
                    location[1] + v.height
                )
            } else {
                // 判断目标控件是否超出屏幕右边缘
                val left = v.width/2
                Log.i("AiPopupView", "left ${left}")
                // Right-edge test with screenWidth 1080 and density 2.0 (16 px margin): x 900 and
                // width 200 give 1100 > 1064, so this branch runs.
                if (location[0]+v.width > PopupHelper.screenWidth - (AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt()) {
                    // Half the space from the chip's left edge to the screen's right edge: (1080 −
                    // 900) / 2 = 90.
                    var dis = (PopupHelper.screenWidth - location[0])/2
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // With popupWidth 272 and dis 90, the else branch sets the arrow margin to 272
                    // − 90 = 182.
                    if (dis > popupWidth) {
                        params.setMargins(dis, 0, 0, 0)
                    } else {
                        params.setMargins(popupWidth - dis, 0, 0, 0)
                    }
                    PopupHelper.arrowView?.layoutParams = params

                    // As in the left-edge case, the popup starts 8dp left of the chip's x.
                    PopupHelper.popupWindow?.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        location[0] - (AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt(),
                        location[1] + v.height
                    )
                } else {
                    // The arrow margin is half the chip width, plus the popup's overhang on each
                    // side, minus 10dp. With x 100, width 200, popupWidth 272 and density 2.0,
                    // that is 100 + 36 − 20 = 116.
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // popup显示在目标控件的中点位置, 箭头位于popup中点位置
                    params.setMargins(left + (popupWidth - v.width) / 2 - (AppGlobal.application.resources.displayMetrics.density * 10f + 0.5f).toInt(), 0, 0, 0)
                    PopupHelper.arrowView?.layoutParams = params

                    // Centers the popup under the chip: x 100, width 200 and popupWidth 272 give
                    // 100 − 36 = 64.
                    PopupHelper.popupWindow?.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        location[0] - (popupWidth - v.width) / 2,
                        location[1] + v.height
                    )
                }
            }
        }

    }
}
