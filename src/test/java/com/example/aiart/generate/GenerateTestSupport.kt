package com.example.aiart.generate

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.clearFastClickGuard
import com.example.aiart.idleUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app on the server stand-in with this device activated (a user id stored). */
fun loggedIn(): String {
    // Reading the server starts it before the activation request.
    TestServer.server
    AppGlobal.application = RuntimeEnvironment.getApplication()
    val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
    // Activation runs only when no user id is stored yet; later calls reuse the stored id.
    if (sp.getString("userId", "").isNullOrEmpty()) {
        UserManager.deviceActivate()
        idleUntil { !sp.getString("userId", "").isNullOrEmpty() }
    }
    return sp.getString("userId", "")!!
}

/** A finger's tap at the middle of [view]'s place on its window: whatever lies on top there takes it. */
fun touch(view: View) {
    // Cleared first so back-to-back touches are not dropped as fast clicks.
    clearFastClickGuard()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // The window position plus half the size gives the middle; sent to the root so the topmost
        // view there takes it.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    // Runs the click handlers posted by the touch before returning.
    shadowOf(Looper.getMainLooper()).idle()
}
