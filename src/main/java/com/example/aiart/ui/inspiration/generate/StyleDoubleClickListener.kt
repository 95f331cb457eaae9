/*
 * Handles a tap on a double-column cell's notice area. It calls the adapter's listener immediately
 * with the column position and the style, then vibrates briefly. Android 12 and newer get the
 * default vibrator from VibratorManager, and older versions use the Vibrator service directly.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal

class StyleDoubleClickListener(
    private val adapter: StyleDoubleAdapter,
    private val position: Int,
    private val model: StyleBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The position is the column index, not the list index, because StyleDoubleAdapter passes
        // the column for both cells. If no listener is set the callback is skipped, but vibration
        // still follows.
        adapter.listener?.onItemClick(position, model)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The as? cast gives null when the service is unavailable, and then no vibration
            // occurs.
            val vibratorManager = AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            val vibrator = vibratorManager?.defaultVibrator
            // 震动
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A single pulse of 200 ms at amplitude 20, where 255 is the strongest.
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(200)
                }
            }
        } else {
            // Below Android 12 the Vibrator service is fetched directly from the application
            // context.
            val vibrator = AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // 震动
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(200)
                }
            }
        }
    }
}
