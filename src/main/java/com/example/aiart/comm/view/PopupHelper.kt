package com.example.aiart.comm.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The one weight popup of the prompt builder: its window, content, arrow and the screen width it
 * is placed against; a new popup replaces the old one. Also the create screen's style tips.
 */
object PopupHelper {
    /**
     * Weights run from 0.1 to 2.0 in steps of 0.1, which gives 20 possible values.
     */
    const val MIN_WEIGHT = 0.1f
    const val MAX_WEIGHT = 2.0f
    const val WEIGHT_STEP = 0.1f

    var screenWidth = 0
    var popupContainer: ViewGroup? = null
    var popupWindow: PopupWindow? = null
    var arrowView: ImageView? = null

    /**
     * This only returns the width; it does not set screenWidth.
     */
    fun getScreenWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /** Shows [tips] in a popup under [anchor]; the caller dismisses it. */
    fun showTips(anchor: View, activity: Activity, tips: String): PopupWindow {
        val text = TextView(activity).apply {
            text = tips
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF442DFF"))
            // Padding is in raw pixels, so it looks smaller on denser screens.
            setPadding(24, 16, 24, 16)
        }
        // Not focusable, so the screen behind keeps input focus. It stays until the caller
        // dismisses it.
        return PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            showAsDropDown(anchor)
        }
    }

    /** Plus is off at the highest weight, minus at the lowest. */
    fun updateWeightButtons(weight: Float, plusView: ImageView?, minusView: ImageView?) {
        // Half a step of slack absorbs float error: plus is enabled below 1.95 and minus above
        // 0.15.
        plusView?.isEnabled = weight < MAX_WEIGHT - WEIGHT_STEP / 2
        minusView?.isEnabled = weight > MIN_WEIGHT + WEIGHT_STEP / 2
    }

    /** The weight one step from [weight], rounded to one decimal and kept in range. */
    fun step(weight: Float, up: Boolean): Float {
        val next = if (up) weight + WEIGHT_STEP else weight - WEIGHT_STEP
        // The value is clamped, then rounded to one decimal. For example, 2.0 + 0.1 gives 2.0, 0.1
        // - 0.1 gives 0.1, and 0.30000001 gives 0.3.
        return (Math.round(next.coerceIn(MIN_WEIGHT, MAX_WEIGHT) * 10) / 10f)
    }
}
