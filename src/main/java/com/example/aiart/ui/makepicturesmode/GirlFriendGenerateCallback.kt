/*
 * Listens to both ratio adapters on the girlfriend generate screen; ratio picks are ignored, and
 * only the expand state changes the background.
 */
package com.example.aiart.ui.makepicturesmode

import com.example.aiart.R
import com.example.aiart.ui.inspiration.generate.AspectRatioAdapter

class GirlFriendGenerateCallback internal constructor(val activity: GirlFriendGenerateActivity) :
    AspectRatioVerticalAdapter.OnRatioSelectedListener,
    AspectRatioAdapter.AspectRatioListener {

    override fun onRatioSelected(ratio: String) {
    }

    override fun onExpandChanged(expanded: Boolean) {
        // Resource 0 removes the background while the panel is expanded.
        activity.vb.generateBg.setBackgroundResource(if (expanded) 0 else R.drawable.bg_4r_101014)
    }

}
