/*
 * Handles taps on an aspect-ratio row by changing the owning AspectRatioAdapter's shared state.
 * Tapping row 0 opens or closes the list, and tapping any other row moves that ratio to the front
 * of scales and closes the list. The collapsed state is read before the change, and the listener
 * callbacks, the analytics event's use of the new first item and a short vibration all depend on
 * that earlier value.
 */
package com.example.aiart.ui.inspiration.generate

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.ItemViewBinding
import com.ai.lib.utils.AppGlobal

class AspectRatioViewHolder(
    var binding: ItemViewBinding
) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {

    init {
        binding.rootView.setOnClickListener(this);
    }

    override fun onClick(v: View) {
        // Skips taps that arrive after the row has left the adapter.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // Captured before the toggle below; null when the holder is not bound to an
        // AspectRatioAdapter.
        val isCollapsed = (bindingAdapter as? AspectRatioAdapter)?.collapsed
        (bindingAdapter as? AspectRatioAdapter)?.listener?.onExpandChanged(isCollapsed != true)
        (bindingAdapter as? AspectRatioAdapter)?.apply {
            // Tapping the first item toggles the list; tapping another moves it to the top and collapses
            this.collapsed = if (bindingAdapterPosition == 0) {
                !collapsed
            } else {
                // Example: expanded [3:4, 1:1, 4:3], tapping row 2 gives [4:3, 3:4, 1:1], and the
                // collapsed list then shows 4:3.
                scales.removeAt(bindingAdapterPosition).let {
                    scales.add(0, it)
                }
                true
            }
            notifyDataSetChanged()

            (if (TextUtils.isEmpty(analyticsPage)) "ImgToImgGenPgSelAspectRatio" else analyticsPage!!).apply {
                AnalyticsTracker.execute(this, Pair("AspectRaio", scales[0].name))
            }
        }

        (bindingAdapter as? AspectRatioAdapter)?.let {
            val selectedScales = it.scales[0]
            // Only a tap on an open list counts as a choice, and it reports the name of whatever
            // now sits first.
            if (isCollapsed != true) (bindingAdapter as? AspectRatioAdapter)?.listener?.onRatioSelected(selectedScales.name)
        }
        // Feedback is a 200 ms one-shot at amplitude 20, given only when the list was open before
        // the tap.
        if (isCollapsed == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager

                val vibrator = vibratorManager?.defaultVibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
                    } else {
                        vibrator.vibrate(200)
                    }
                }

            } else {
                @Suppress("DEPRECATION")
                val vibrator =
                    AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
                    } else {
                        vibrator.vibrate(200)
                    }
                }
            }
        }

    }
}
