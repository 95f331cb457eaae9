/*
 * Switches a create-mode dialog to its second mode when that tab is clicked. The current mode
 * lives in the IntRef chooseType, and TextToImageTabClickListener uses the same values, 1 and 2,
 * so one IntRef can back both tabs. The click is ignored when mode 2 is already set or when
 * okio.s_2.g.g() returns true; otherwise the mode is written, the two tab styles swap and the two
 * layouts toggle.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.view.View
import app.ui.binding.CreateModeDialogBinding
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import kotlin.jvm.internal.Ref

class ImageToImageTabClickListener(
    private val chooseType: Ref.IntRef,
    private val binding: CreateModeDialogBinding,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!okio.s_2.g.g() && 2 != chooseType.element) {
            chooseType.element = 2
            val textToImage = binding.tvTextToImage
            val imageToImage = binding.tvImageToImage
            // chooseType was just set to 2, so the else branch runs: the image tab gets app_color
            // on bg_18radius_fff, and the text tab gets color_8D80FF with no background.
            if (1 == chooseType.element) {
                textToImage.setTextColor(context.resources.getColor(ColorResources.app_color))
                textToImage.setBackgroundResource(DrawableIds.bg_18radius_fff)
                imageToImage.setTextColor(context.resources.getColor(ColorResources.color_8D80FF))
                // Resource id 0 clears the background.
                imageToImage.setBackgroundResource(0)
            } else {
                textToImage.setTextColor(context.resources.getColor(ColorResources.color_8D80FF))
                textToImage.setBackgroundResource(0)
                imageToImage.setTextColor(context.resources.getColor(ColorResources.app_color))
                imageToImage.setBackgroundResource(DrawableIds.bg_18radius_fff)
            }
            // Type 2 hides textToImageLayout and shows imageToImageLayout, the reverse of the type
            // 1 listener.
            binding.textToImageLayout.setVisibility(View.GONE)
            binding.imageToImageLayout.setVisibility(View.VISIBLE)
        }
    }
}
