/*
 * On each ratio pick, sets the generate background from the adapter's expanded flag.
 */
package com.example.aiart.ui.makepicturesmode

import com.example.aiart.R

class SimpleGenerateStyleCallback internal constructor(private val activity: SimpleGenerateStyle1Activity) : AspectRatioVerticalAdapter.OnRatioSelectedListener {

    override fun onRatioSelected(ratio: String) {
        // A null adapter counts as collapsed, so the rounded drawable is used.
        activity.vb.generateBg.setBackgroundResource(if (activity.aspectRatioAdapter?.expanded == true) 0 else R.drawable.bg_4r_101014)
    }

}
