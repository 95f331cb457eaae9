/*
 * Touch listener that clears SimpleGenerateActivity.adShown on every touch event and returns false
 * so the view still handles the touch normally.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.MotionEvent
import android.view.View

class GenerateTouchListener(val activity: SimpleGenerateActivity) : View.OnTouchListener{

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // 重置广告显示标记
        activity.adShown = false
        return false
    }
}
