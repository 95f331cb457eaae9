/*
 * Shows a loading overlay for at most maxShowMillis and reports visibility changes to the latest
 * listener passed to show. show makes the root visible, notifies true and restarts a single
 * one-shot timer. hideLoading, called by that timer or by callers, hides the root and notifies
 * false. Visibility is read straight from the binding's root, so with a null binding nothing shows
 * and isShowing is false.
 */
package com.example.aiart.ui.sub.lifeview

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.loglib.AILog
import app.ui.binding.ProgressBinding

class VideoLoadingView(var binding: ProgressBinding?) : DefaultLifecycleObserver {
    var countDownTimer: CountDownTimer? = null

    // 页面可见状态变化回调
    var onVisibilityChanged: ((Boolean) -> Unit)? = null

    /**
     * Shows the loading view and tells [onChange] now and when it hides: at the latest after
     * [maxShowMillis], or earlier through hideLoading.
     */
    fun show(context: Context, onChange: (Boolean) -> Unit) {
        onVisibilityChanged = onChange
        binding?.root?.visibility = View.VISIBLE
        onChange(true)
        countDownTimer?.cancel()
        // The interval equals the total, so only onFinish matters; cancelling the earlier timer
        // first keeps an older one from hiding a newer show early.
        countDownTimer = object : CountDownTimer(maxShowMillis, maxShowMillis) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // The check avoids a second false notification after hideLoading already ran.
                if (isShowing()) hideLoading(false)
            }
        }.start()
    }

    val maxShowMillis = 8000L

    /**
     * 隐藏加载动画
     */
    fun hideLoading(anim: Boolean) {
        AILog.tag("logSubLoading").i("Close Video Loading")
        // The timer is not cancelled here; its later onFinish finds the view hidden and does
        // nothing.
        binding?.root?.visibility = View.GONE
        onVisibilityChanged?.invoke(false)
    }

    fun isShowing(): Boolean {
        return binding?.root?.visibility == View.VISIBLE
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only destroy cancels the timer; pause and resume leave it running.
        countDownTimer?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}
