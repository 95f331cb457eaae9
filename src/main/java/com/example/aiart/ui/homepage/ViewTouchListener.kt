/*
 * Handles touches for two screens, chosen by type: 0 treats target as a MakePicturesDialog, and
 * any other value treats it as a GenerateViewModelHolder. For type 0, while the fold prompt is
 * visible, a downward swipe beyond criticalValue or a tap inside the prompt hides the blurry
 * picture and logs an event. Other types dismiss the holder's state once a drag goes far enough
 * down.
 */
package com.example.aiart.ui.homepage

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import analytics.AnalyticsTracker
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.inspiration.generate.GenerateViewModelHolder

/**
 * 首页控件拦截点击事件
 */
 class ViewTouchListener(val target: Any, val type: Int) : View.OnTouchListener {
    /**
     * Y of the most recent DOWN, kept between calls to measure drag distance. Only the non-zero
     * type branch uses it.
     */
    private var downY = 0f
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (type) {
            // 首页图片详情页
            0 -> {
                // The cast throws if type and target do not match.
                val dialog = target as MakePicturesDialog
                if (dialog.binding!!.tvFoldPrompt.visibility == View.VISIBLE) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // These are view-relative coordinates. getHitRect below reports the
                            // fold prompt's bounds in its parent's coordinates, and the tap test
                            // compares those bounds with these points.
                            dialog.startX = event.x
                            dialog.startY = event.y
                            Log.d(
                                "MotionEventTagHide",
                                "Action was DOWN x = " + dialog.startX + " y = " + dialog.startY
                            )
                        }
                        MotionEvent.ACTION_UP -> {
                            dialog.lastX = event.x
                            dialog.lastY = event.y
                            Log.d(
                                "MotionEventTagHide",
                                "Action was UP x = " + dialog.lastX + " y = " + dialog.lastY
                            )
                            val scrollDirect =
                                Math.abs(dialog.lastY - dialog.startY) > Math.abs(dialog.lastX - dialog.startX)
                            val isScrollDown =
                                dialog.lastY - dialog.startY > dialog.criticalValue
                            if (scrollDirect && isScrollDown) {
                                dialog.hideBlurryPicture()
                                AnalyticsTracker.track("GalleryItemDetailPgShw")
                            } else {

                                //按下和抬起都落在折叠提示内时，同样收起
                                val rectTag: Rect =
                                    Rect().also { dialog.binding!!.tvFoldPrompt.getHitRect(it) }
                                if (rectTag.contains(dialog.startX.toInt(), dialog.startY.toInt())
                                    && rectTag.contains(dialog.lastX.toInt(), dialog.lastY.toInt())
                                ) {
                                    dialog.hideBlurryPicture()
                                    AnalyticsTracker.track("GalleryItemDetailPgShw")
                                }
                            }
                        }
                    }
                    // All events are consumed while the fold prompt is visible, so the view does
                    // not handle them itself. When the prompt is hidden, false hands them back.
                    return true
                } else {
                    return false
                }
            }
            // 下滑关闭
            else -> {
                val holder = target as GenerateViewModelHolder
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val y = event.y
                        val yOffest = y - downY // 滚动的Y偏移量
                        // 100dp 换算成像素的下滑阈值
                        val cardBottomMargin =
                            (AppGlobal.application.resources.displayMetrics.density * 100f + 0.5f).toInt()
                        val shouldClose =
                            0 + yOffest > cardBottomMargin && yOffest > 0

                        if (shouldClose) {
                            // This runs on every MOVE beyond the threshold, because downY stays
                            // the same until the next DOWN.
                            holder.state.dismiss()
                        }
                    }
                }
                // Events for these screens are always consumed, whatever the action.
                return true
            }
        }
    }

}
