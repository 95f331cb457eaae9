/*
 * Click listener whose behavior is fixed by an integer type, and the companion holds one shared
 * instance for each type. Type 0 does nothing. Type 1 opens HistoryActivity and logs an event. Any
 * other value starts ArtSubActivity with the AI-tools source and then gives a short vibration when
 * the device has a vibrator.
 */
package com.example.aiart.ui.christmas

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.history.HistoryActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity

class NavigationClickListener(private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0-> {}
            1-> handleHistoryClick(view)
            else -> handleAiToolsClick(view)
        }
    }

    private fun handleHistoryClick(view: View?) {
        // view!! throws NullPointerException if the click arrives with a null view; run makes the
        // view's Context the receiver, so this is that Context.
        view!!.context.run {
            startActivity(Intent(this, HistoryActivity::class.java))
            EventTracker.logEvent("VideoGenPgMyVidsClk")
        }
    }

    private fun handleAiToolsClick(view: View?) {
        ArtSubActivity.INTENT_FACTORY.startFrom(
                view!!.context, Constants.SUB_FROM_AI_TOOLS)
        //Ai工具震动反馈
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and later the vibrator comes from VibratorManager, and on older versions
            // from VIBRATOR_SERVICE. Either lookup can end up null, and the hasVibrator check then
            // skips the feedback.
            val vibratorManager = AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                    as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            val service = AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE)
            if (service is Vibrator) service else null
        }
        if (vibrator?.hasVibrator() == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 200 ms one-shot at amplitude 20, on the 1 to 255 scale.
                vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
            } else {
                vibrator.vibrate(200) // 兼容旧版本的方法
            }
        }
    }

    companion object {
        /**
         * The listener keeps no state besides its type, so one instance per type can be set on any
         * number of views.
         */
        val NONE = NavigationClickListener(0)
        val HISTORY = NavigationClickListener(1)
        val AI_TOOLS = NavigationClickListener(2)
    }
}
