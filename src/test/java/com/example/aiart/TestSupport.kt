package com.example.aiart

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import okio.FastClickGuard
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** One server stand-in for the whole test run; the app reads its address from aiart.server.url. */
object TestServer {
    val server: StubServer by lazy {
        // Port 0 lets the system pick a free port. The property is set once, on the first access.
        StubServer.start(0).also { System.setProperty("aiart.server.url", it.baseUrl()) }
    }
}

/** Runs the main looper (and lets background work finish) until [done] holds or time runs out. */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    // Sleeping 20 ms between checks gives background threads time, so the default 30 000 ms allows
    // at most about 1500 passes.
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    // One last check after the deadline, so work that finished during the final sleep still
    // counts.
    return done()
}

/** The texts of the visible text views under [view], in layout order. */
fun visibleTexts(view: View): List<String> {
    // A hidden view hides its whole subtree, so none of its children are read.
    if (view.visibility != View.VISIBLE) return emptyList()
    // Blank or whitespace-only texts are left out.
    val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
    val children = if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
    return own + children
}

/**
 * Clears what a new process starts without and earlier tests in this JVM leave behind: the fast-click guard's
 * last click (each test restarts the clock, so an old click would block every click), the last app-wide
 * event (a replayed "back to the generate tab" would switch a new main screen's tab) and the event-bus
 * subscribers of earlier tests' screens, which are never destroyed and would answer this test's events too.
 * Call it first in a test, before its own screens or subscribers exist.
 */
fun freshProcess() {
    clearFastClickGuard()
    // Set to null so a new observer is not handed the last event again.
    AppGlobal.eventLiveData.value = null
    // The subscriber keys are copied with toList before unregistering, because unregister changes
    // the map being read.
    val bus = EventBus.getDefault()
    (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
        .keys.toList().forEach { bus.unregister(it) }
}

/** The app's fast-click guard keeps its last click across tests (the clock restarts per test): clear it before a click. */
fun clearFastClickGuard() {
    // Reflection on a private field: renaming lastClickTime breaks this at run time, not at
    // compile time.
    FastClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickGuard.getInstance(), 0L)
}

/** A click as the user makes it, past the fast-click guard that earlier clicks in the run may have armed. */
fun tap(view: View) {
    clearFastClickGuard()
    view.performClick()
}
