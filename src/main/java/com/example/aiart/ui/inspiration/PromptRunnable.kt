/*
 * Runs one of two deferred UI tasks chosen by kind. Kind 0 aligns the overlay text of
 * PromptPolishingActivity once the prompt field is measured; any other kind ends the
 * GenerateV2Fragment dice action by stopping its animation, re-enabling the button, filling a
 * blank prompt with a random recommendation, vibrating and logging the click.
 */
package com.example.aiart.ui.inspiration

import analytics.EventTracker
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.ai.lib.network.server.response_model.RecommendPromptBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment
import com.example.aiart.ui.inspiration.generate.GenerateV2Vm
import kotlin.random.Random

class PromptRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val promptPolishingActivity = target as PromptPolishingActivity
                val paddingLeft = promptPolishingActivity.binding.promptEdit.paddingLeft
                // Runs after layout so measuredWidth is set; the overlay's left padding becomes
                // that width plus the edit's left padding, e.g. 600 + 24 = 624, and the other
                // paddings copy the edit's.
                promptPolishingActivity.itemWidth = promptPolishingActivity.binding.promptEdit.measuredWidth
                promptPolishingActivity.binding.overlayText.setPadding(promptPolishingActivity.itemWidth + paddingLeft, promptPolishingActivity.binding.promptEdit.paddingTop, promptPolishingActivity.binding.promptEdit.paddingRight, promptPolishingActivity.binding.promptEdit.paddingBottom)
            }
            else -> {
                val fragment = target as GenerateV2Fragment
                val binding = fragment.binding
                val drawableFg = binding.promptPanel.diceButton.drawable
                val animationDrawable = drawableFg as? AnimationDrawable
                // If the drawable is not an animation the stop is skipped.
                animationDrawable?.stop()
                binding.promptPanel.diceButton.setImageResource(R.drawable.dice_action_0)
                binding.promptPanel.diceButton.isEnabled = true
                val obj = binding.promptPanel.promptInput.text.toString().trim()
                val value: List<RecommendPromptBean>? = (fragment.viewModel as GenerateV2Vm).recommendPrompts.value
                // With a blank input, fill in a random recommended prompt other than the last one.
                if (obj.isBlank() && !value.isNullOrEmpty()) {
                    var index = Random.nextInt(0, value.size)
                    // Rerolls until the index differs from the last pick; with one recommendation
                    // the loop is skipped and index 0 may repeat. Size 3 with last 1 keeps drawing
                    // until 0 or 2.
                    while (value.size > 1 && index == fragment.lastSurpriseIndex) {
                        index = Random.nextInt(0, value.size)
                    }
                    fragment.lastSurpriseIndex = index
                    val recommendPromptBean = value[index]
                    binding.promptPanel.promptInput.setText(recommendPromptBean.text)
                    fragment.trackParams.put("SurpriseMe", recommendPromptBean.text)
                }
                var vibrator: Vibrator? = null
                val sdkInt = Build.VERSION.SDK_INT
                // API 31 and above get the vibrator through VibratorManager; older versions use
                // the vibrator service directly.
                if (sdkInt >= 31) {
                    val vibratorManager = AppGlobal.application.getSystemService("vibrator_manager") as? VibratorManager
                    if (vibratorManager != null) {
                        vibrator = vibratorManager.defaultVibrator
                    }
                } else {
                    vibrator = AppGlobal.application.getSystemService("vibrator") as? Vibrator
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (sdkInt >= 26) {
                        // A 200 ms one-shot at amplitude 20 of 255; before API 26 only the
                        // duration can be set.
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, 20))
                    } else {
                        vibrator.vibrate(200L)
                    }
                }
                EventTracker.logEvent("SurpriseMeClk")
            }
        }
    }
}
