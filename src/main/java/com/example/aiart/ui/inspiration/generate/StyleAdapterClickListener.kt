/*
 * Forwards a tap on a style in StyleListAdapter to the adapter's clickListener, then gives short
 * haptic feedback. It uses VibratorManager on Android 12 and newer and the older Vibrator service
 * below that.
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

class StyleAdapterClickListener(
  private val adapter: StyleListAdapter,
  private val position: Int,
  private val model: StyleBean
) : View.OnClickListener {

  override fun onClick(view: View) {
    // The safe call skips the callback when no clickListener is set, but vibration still happens.
    adapter.clickListener?.onStyleClick(position, model)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // The as? cast yields null if the service is missing, and the null checks then skip
      // vibration.
      val vibratorManager = AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
      val vibrator = vibratorManager?.defaultVibrator
      // 震动
      if (vibrator != null && vibrator.hasVibrator()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // A one-shot pulse of 200 ms at amplitude 20 on the platform's 1–255 scale.
          vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
        } else {
          @Suppress("DEPRECATION")
          vibrator.vibrate(200)
        }
      }
    } else {
      // Before Android 12 the vibrator comes straight from VIBRATOR_SERVICE.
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
