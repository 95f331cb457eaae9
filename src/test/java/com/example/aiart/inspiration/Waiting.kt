package com.example.aiart.inspiration

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ai.lib.model.Constants
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Like idleUntil, but moves the main looper's clock on as well, so layout passes, pager pages and
 * delayed posts of the screens run too.
 */
fun settleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    // The timeout is real time, while each round also moves the looper's clock 50 ms; the two
    // clocks are independent.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        // The short real sleep gives background threads, such as network calls, time to answer
        // before the next check.
        Thread.sleep(20)
    }
    // One last check after the timeout, so a condition met during the final round still counts.
    return done()
}

/**
 * The main screen with its second tab chosen as the user chooses it: the inspiration tab when the
 * inspiredPageAbTest preference names it, the generate tab otherwise.
 */
fun mainOnSecondTab(inspiration: Boolean): MainActivity {
    TestServer.server
    freshProcess()
    if (inspiration) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit()
            .putString("inspiredPageAbTest", Constants.bugTag_selfcreation_page_200).commit()
    }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Setting the selected item runs the navigation's listener, as a user's tap would.
    main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_explore
    settleUntil { main.supportFragmentManager.fragments.count { it.isVisible } > 0 }
    return main
}

/** The screen [from] opened of type [screen], once it has opened it. */
fun opened(from: Activity, screen: Class<out Activity>): Intent? {
    var next: Intent? = null
    settleUntil {
        // nextStartedActivity removes each intent it returns, so starts of other screens before
        // the match are used up and dropped.
        next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
        next != null
    }
    return next
}
