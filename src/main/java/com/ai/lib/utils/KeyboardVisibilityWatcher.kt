/*
 * Tracks the soft keyboard of one activity by measuring, on each global layout pass, how much of
 * the root view's height lies outside the visible display frame, and reports each transition once
 * to an optional listener. The constructor registers lifecycle callbacks (on the activity from API
 * 29, on the application before that) and the layout listener. onActivityDestroyed for the watched
 * activity unregisters both and clears every reference. Layout callbacks must not reach this
 * object after that, because contentView is then null.
 */
package com.ai.lib.utils

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

class KeyboardVisibilityWatcher(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {
    /**
     * Changes only on transitions, so repeated layouts in the same state fire nothing.
     */
    var keyboardVisible: Boolean = false
    private var contentView: View? = activity.findViewById<View>(android.R.id.content)
    private var statusBarHeight: Int = 0
    private var activity: Activity? = activity

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }

    var listener: KeyboardListener? = null

    constructor(activity: Activity, listener: KeyboardListener?) : this(activity) {
        this.listener = listener
    }

    init {
        if (Build.VERSION.SDK_INT >= 29) {
            this.activity!!.registerActivityLifecycleCallbacks(this)
        } else {
            this.activity!!.application.registerActivityLifecycleCallbacks(this)
        }
        if (contentView != null) {
            val observer = contentView!!.viewTreeObserver
            observer?.addOnGlobalLayoutListener(this)
        }
        // The status bar height is looked up by its system dimen name and stays 0 when that
        // resource is absent.
        val resourceId: Int = this.activity!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = this.activity!!.resources.getDimensionPixelSize(resourceId)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Application-level callbacks report every activity, so teardown runs only for the watched
        // one.
        if (this.activity == activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                this.activity!!.unregisterActivityLifecycleCallbacks(this)
            } else {
                this.activity!!.application.unregisterActivityLifecycleCallbacks(this)
            }
            contentView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            this.activity = null
            contentView = null
            listener = null
        }
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView!!.getWindowVisibleDisplayFrame(r)
        // Example: root height 2400 and visible frame 1500 give a diff of 900, which exceeds 2400
        // / 4 = 600, so the keyboard counts as shown.
        val heightDiff = contentView!!.rootView.height - (r.bottom - r.top)
        if (!keyboardVisible && heightDiff > contentView!!.rootView.height / 4) {
            keyboardVisible = true
            // The flag is set before the listener check, so a listener attached later gets no
            // shown event until a hide/show cycle occurs.
            if (listener == null) {
                return
            }
            // The masked flag equals 1024 only when FLAG_FULLSCREEN is set. Outside fullscreen the
            // visible frame excludes the status bar, so its height is subtracted: 900 - 80 reports
            // 820.
            val fullscreen : Boolean = (this.activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024
            if (fullscreen) {
                listener?.onKeyboardShown(heightDiff)
            } else {
                listener?.onKeyboardShown(heightDiff - statusBarHeight)
            }
        } else if (keyboardVisible && heightDiff < contentView!!.rootView.height / 4) {
            keyboardVisible = false
            listener?.onKeyboardHidden()
        }
    }
}
