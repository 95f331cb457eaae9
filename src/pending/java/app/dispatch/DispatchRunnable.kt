package app.dispatch

import android.graphics.Typeface
import androidx.room.b0_2
import com.google.firebase.concurrent.m_2

/**
 * Runs one of several deferred actions chosen by [kind]: 0 hands a typeface to a font callback,
 * 1 runs a command and always notifies the room executor afterwards, anything else runs a
 * command and reports its failure before rethrowing.
 */
class DispatchRunnable(val target: Any,
                       val argument: Any,
                       val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as FontLoader.FontCallback).e(argument as Typeface)
            1 -> {
                val cmd = target as Runnable
                val ws = argument as b0_2
                // The finally block notifies the room executor even when the command throws, so it
                // is told once per run whether or not the command succeeded.
                try { cmd.run() } finally { ws.a() }
            }
            else -> {
                val cmd = target as Runnable
                val exec = argument as m_2.b_2
                // Only Exception is caught; Errors skip the report. The exception is reported to
                // the executor's owner first, then rethrown so the caller still sees the failure.
                try { cmd.run() } catch (e: Exception) {
                    (exec as m_2.a).`this$0`.n(e)
                    throw e
                }
            }
        }
    }
}
