/*
 * Routes a header navigation tap to one of three screens, chosen by the listener's fixed mode: the
 * album, the subscription page opened with a home-page source, or search. Each path logs its own
 * analytics event, and the subscription path also vibrates briefly. The companion holds one shared
 * instance per mode.
 */
package com.example.aiart.ui.chris

import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import analytics.EventTracker
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.christmas.MyAlbumActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity

/**
 * 头部导航点击逻辑. 跳转专辑 / 跳转订阅 / 跳转搜索
 */
class HomeNavClickListener(val mode: Int) : View.OnClickListener {

    companion object {
        private const val ALBUM = 0
        private const val SUBSCRIBE = 1
        private const val SEARCH = 2

        @JvmField
        val ALBUM_CLICK = HomeNavClickListener(ALBUM)
        @JvmField
        val VIP_CLICK = HomeNavClickListener(SUBSCRIBE)
        @JvmField
        val SEARCH_CLICK = HomeNavClickListener(SEARCH)
    }

    override fun onClick(v: View) {
        // Any mode other than ALBUM or SUBSCRIBE, including unknown values, opens search.
        when (mode) {
            ALBUM -> {
                v.context.startActivity(Intent(v.context, MyAlbumActivity::class.java))
                EventTracker.logEvent("AIProfilePgMyAlbumClk")
            }
            SUBSCRIBE -> {
                ArtSubActivity.startFrom(v.context, Constants.SUB_FROM_HOME_PAGE)
                EventTracker.logEvent("InspiringPgVipClk")
                // short haptic feedback on the VIP entry
                val sdkInt = Build.VERSION.SDK_INT
                // API 31 and above reaches the vibrator through VibratorManager, while older
                // versions ask for it directly; either lookup yields null if the service is
                // absent.
                val vibrator: Vibrator? = if (sdkInt >= 31) {
                    val manager = AppGlobal.application.getSystemService("vibrator_manager") as? VibratorManager
                    manager?.defaultVibrator
                } else {
                    AppGlobal.application.getSystemService("vibrator") as? Vibrator
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (sdkInt >= 26) {
                        // A 200 ms one-shot at amplitude 20 on the 1 to 255 scale; below API 26
                        // only the duration can be given.
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, 20))
                    } else {
                        vibrator.vibrate(200L)
                    }
                }
            }
            else -> {
                v.context.startActivity(Intent(v.context, DiscoverSearchActivity::class.java))
                EventTracker.logEvent("DiscoverPgSearchClk")
            }
        }
    }

}
