package com.example.aiart

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * unnamed.VideoAdManager under the name the screens call, with its shared instance's members at
 * the top.
 */
object VideoAdManager {
    /**
     * This getter reads through on every access, so it follows the shared manager's current state.
     */
    val adLoaded get() = unnamed.VideoAdManager.adLoaded

    fun preloadVideoAd(context: Context) = unnamed.VideoAdManager.instance.preloadVideoAd(context)

    fun playVideoAd(activity: AppCompatActivity) = unnamed.VideoAdManager.instance.playVideoAd(activity)
}
