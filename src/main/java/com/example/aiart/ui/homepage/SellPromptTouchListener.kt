/*
 * While the sell prompt layout is visible, shows the blurry picture when the user swipes up or
 * taps the prompt text, and logs an analytics event. Start and end points are raw screen
 * coordinates, stored in the same dialog fields the other touch listeners use. The event name
 * depends on the dialog's modeItem. Both branches return false, so the touched view still gets
 * every event.
 */
package com.example.aiart.ui.homepage

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import analytics.AnalyticsTracker

/**
 * 模板模糊图点击效果
 */
 class SellPromptTouchListener(val dialog: MakePicturesDialog) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // When the prompt layout is not visible, DOWN is not recorded, so the start point stays
        // whatever another listener last stored.
        if (dialog.binding!!.sellPromptLayout.visibility == View.VISIBLE) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.d(
                        "MotionEventTagShow",
                        "Action was DOWN x = " + event.x + " y = " + event.y
                    )
                    //记录触摸动作的起始坐标
                    dialog.startX = event.rawX
                    dialog.startY = event.rawY

                }
                MotionEvent.ACTION_UP -> {
                    Log.d(
                        "MotionEventTagShow",
                        "downX = ${dialog.startX} downY = ${dialog.startY} ${event.rawX.toInt()} ${event.rawY.toInt()}"
                    )
                    dialog.lastX = event.rawX
                    dialog.lastY = event.rawY
                    val scrollDirect =
                        Math.abs(dialog.lastY - dialog.startY) > Math.abs(dialog.lastX
                        - dialog.startX)
                    // Example: start y 900 and end y 700 give 200, which counts as an upward swipe
                    // only if 200 is greater than criticalValue.
                    val isScrollUp = dialog.startY - dialog.lastY > dialog.criticalValue

                    if (scrollDirect&&isScrollUp) {
                        dialog.showBlurryPicture()
                        val currentSellEnabled =
                            !(dialog.modeItem != null && dialog.modeItem?.showType == -2)
                        val event =
                            if (currentSellEnabled) "GalleryItemDetailPgViewPrmp" else "MatchedRsltPicPgPrmptClk"
                        AnalyticsTracker.track(event)
                    } else {
                        // getLocationOnScreen gives screen coordinates, the same space as rawX and
                        // rawY, so the prompt's bounds and the stored touch points can be compared
                        // directly.
                        val rectPromptDesc = Rect().also {
                            val tv = dialog.binding!!.tvSellPrompt
                            val loc = IntArray(2)
                            tv.getLocationOnScreen(loc)
                            it.set(loc[0], loc[1], loc[0] + tv.width, loc[1] + tv.height)
                        }
                        // Tap fallback: both the DOWN and UP points must fall inside the prompt's
                        // on-screen bounds.
                        if (rectPromptDesc.contains(dialog.startX.toInt(), dialog.startY.toInt())
                            && rectPromptDesc.contains(event.rawX.toInt(), event.rawY.toInt())
                        ) {
                            dialog.showBlurryPicture()
                            val currentSellEnabled =
                                !(dialog.modeItem != null && dialog.modeItem?.showType == -2)
                            val event =
                                if (currentSellEnabled) "GalleryItemDetailPgViewPrmp" else "MatchedRsltPicPgPrmptClk"
                            AnalyticsTracker.track(event)
                        }
                    }
                }
            }
            return false
        } else {
            return false
        }
    }
}
