package com.example.aiart.ui.home

import analytics.EventTracker
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import com.example.aiart.comm.view.DialogUtils

class ImageHelpTouchListener(private val activity: CreateArtworkFromTextActivity)
    : View.OnTouchListener {
    /**
     * Same right-drawable hit test as the prompt label, but for the input image label, opening
     * help mode 2.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val host = activity
        CreateArtworkFromTextActivity.run {
            val drawableRight: Drawable? = host.binding!!.tvInputImageLabel.compoundDrawables[2] //[a, b, c, d]  [左,上,右,下]
            if (event != null && event.action == MotionEvent.ACTION_DOWN && drawableRight != null) {
                //判断点击的是否为drawableRight
                if (event.x > (host.binding!!.tvInputImageLabel.width -
                            (host.binding!!.tvInputImageLabel.compoundDrawables[2]).bounds.width()
                            )
                ) {
                    DialogUtils.showCreateModeDialog(host, 2)
                    EventTracker.logEvent("TxtToArPgInpImgHelp")
                }
            }
            // Returns false so the event is not consumed; only the down event whose x is past the
            // icon edge opens the dialog.
            return false
        }
    }
}
