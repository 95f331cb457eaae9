/*
 * Switches the create-mode dialog back to its first mode when that tab is clicked, mirroring
 * ImageToImageTabClickListener with chooseType 1. The click is ignored when mode 1 is already set
 * or when okio.s_2.g.g() returns true. Otherwise the mode is written to chooseType, the tab
 * colours and backgrounds swap, and the two layouts toggle.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.view.View
import app.ui.binding.CreateModeDialogBinding
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import kotlin.jvm.internal.Ref

class TextToImageTabClickListener(
    private val chooseType: Ref.IntRef,
    private val binding: CreateModeDialogBinding,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!okio.s_2.g.g() && 1 != chooseType.element) {
            chooseType.element = 1
            val textToImage = binding.tvTextToImage
            val imageToImage = binding.tvImageToImage
            // chooseType was just set to 1, so this branch runs: the text tab gets app_color on
            // bg_18radius_fff, and the image tab gets color_8D80FF with its background cleared by
            // id 0.
            if (1 == chooseType.element) {
                textToImage.setTextColor(context.resources.getColor(ColorResources.app_color))
                textToImage.setBackgroundResource(DrawableIds.bg_18radius_fff)
                imageToImage.setTextColor(context.resources.getColor(ColorResources.color_8D80FF))
                imageToImage.setBackgroundResource(0)
            } else {
                textToImage.setTextColor(context.resources.getColor(ColorResources.color_8D80FF))
                textToImage.setBackgroundResource(0)
                imageToImage.setTextColor(context.resources.getColor(ColorResources.app_color))
                imageToImage.setBackgroundResource(DrawableIds.bg_18radius_fff)
            }
            // Picking type 1 shows textToImageLayout and hides imageToImageLayout.
            binding.textToImageLayout.setVisibility(View.VISIBLE)
            binding.imageToImageLayout.setVisibility(View.GONE)
        }
    }
}
