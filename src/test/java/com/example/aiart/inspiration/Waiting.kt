package com.example.aiart.inspiration

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Like idleUntil, but moves the main looper's clock on as well, so layout passes, pager pages and
 * delayed posts of the screens run too.
 */
fun settleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}
