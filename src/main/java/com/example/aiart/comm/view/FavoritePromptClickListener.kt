/*
 * Handles two kinds of click, picked by the type given at construction. Type 0 hides a
 * favourite-prompt banner, animates its width, runs a callback and logs an event. Any other type
 * passes a favourite record to its adapter's selection. Target and value are untyped and cast
 * inside each branch, so the pair must match the type or the cast throws.
 */
package com.example.aiart.comm.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.adapter.PromptBuilderFavourateRecordAdapter
import analytics.EventTracker
import app.ui.binding.FavouratePromptBinding
import app.history.PromptBuildFavorateRecord

class FavoritePromptClickListener(val target :Any, val value :Any, val type:Int) :View.OnClickListener{

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = target as FavouratePromptBinding
                val value = value as Function0<*>
                target.root.visibility = View.GONE
                val wm1 = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics1 = DisplayMetrics()
                wm1.defaultDisplay?.getMetrics(outMetrics1)
                // Start width is the screen width less 100 dp, rounded to whole pixels by adding
                // 0.5 before truncating; at density 2.0 on a 1080 px screen that is 1080 - 200 =
                // 880.
                val startWidth = outMetrics1.widthPixels - (100 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                val wm2 = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics2 = DisplayMetrics()
                wm2.defaultDisplay?.getMetrics(outMetrics2)
                // End width leaves only 32 dp, so the same screen gives 1080 - 64 = 1016, and the
                // 800 ms animation widens by 136 px.
                val endWidth = outMetrics2.widthPixels - (32 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                val valueAnimator = ValueAnimator.ofInt(startWidth, endWidth).setDuration(800)
                valueAnimator.addUpdateListener(AnimatedWidthUpdater(target))
                valueAnimator.start()
                value.invoke()
                EventTracker.track("PrmptBldrPgBldPmptAddFav")
            }
            else -> {
                val target = target as PromptBuilderFavourateRecordAdapter
                val value = value as PromptBuildFavorateRecord
                target.onSelect(value)
            }
        }
    }

}
