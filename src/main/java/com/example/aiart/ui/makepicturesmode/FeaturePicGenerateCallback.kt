/*
 * Reacts to the aspect-ratio panel on the feature generate screen: only the expand state matters,
 * and ratio picks are ignored here.
 */
package com.example.aiart.ui.makepicturesmode

import com.example.aiart.R
import com.example.aiart.ui.inspiration.generate.AspectRatioAdapter

class FeaturePicGenerateCallback internal constructor(val activity: FeaturePicGenerateActivity) :
    AspectRatioAdapter.AspectRatioListener {

    override fun onRatioSelected(ratio: String) {
    }

    override fun onExpandChanged(expanded: Boolean) {
        // Expanded removes the background (resource 0); collapsed restores the rounded drawable.
        activity.binding.generateBg.setBackgroundResource(if (expanded) 0 else R.drawable.bg_4r_101014)
    }
}
