/*
 * Forwards a tap on a style to the adapter's clickListener together with the adapter's eventName,
 * then vibrates briefly. It uses VibratorManager from Android 12 on and the older Vibrator service
 * before that.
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

class StyleAdapterSelectListener(
  private val adapter: StyleListAdapter,
  private val position: Int,
  private val model: StyleBean
) : View.OnClickListener {

  override fun onClick(view: View) {
    // Unlike the plain click listener, this passes adapter.eventName so the receiver can tag the
    // selection.
    adapter.clickListener?.onStyleClickWithEvent(position, model, adapter.eventName)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // A missing service gives null through as?, so no vibration happens.
      val vibratorManager = AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
      val vibrator = vibratorManager?.defaultVibrator
      // 震动
      if (vibrator != null && vibrator.hasVibrator()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // A one-shot pulse of 200 ms at amplitude 20 on the 1–255 scale.
          vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
        } else {
          @Suppress("DEPRECATION")
          vibrator.vibrate(200)
        }
      }
    } else {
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
