/*
 * Runs one deferred call chosen by kind. 0 passes a Violation to policy.b.a, 1 passes the string
 * with an empty list to openHelper.c.a, and any other value delivers a PublishedEvent to the
 * EventSubscriber stored as the map entry's key. If target or argument has the wrong type for its
 * branch, run throws ClassCastException.
 */
package app.callbacks

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.room.v_2
import events.EventSubscriber
import events.PublishedEvent

class DispatchRunnable(val target: Any?, val argument: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            K_FRAGMENT_STRICT_MODE -> {
                val policy = target as FragmentStrictMode.b_2
                val violation = argument as Violation
                policy.b.a(violation)
            }
            K_ROOM -> {
                val openHelper = target as v_2
                val statement = argument as String
                openHelper.c.a(statement, emptyList())
            }
            else -> {
                val entry = target as Map.Entry<*, *>
                val event = argument as PublishedEvent
                (entry.key as EventSubscriber).onEvent(event)
            }
        }
    }

    companion object {
        private const val K_FRAGMENT_STRICT_MODE = 0
        private const val K_ROOM = 1
    }
}
