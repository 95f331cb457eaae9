/*
 * Sends Amplitude SDK log messages to Android Logcat under one tag, printing each only when the
 * configured logLevel sorts at or before that message's level; the companion object holds one
 * shared instance.
 */
package app.logging2

import android.util.Log
import com.amplitude.common.Logger

internal class AmplitudeLogger : Logger {
    override var logLevel: Logger.LogMode = Logger.LogMode.INFO

    private val tag = "Amplitude"

    override fun debug(message: String) {
        // LogMode enums compare by declaration order, so a logLevel declared after DEBUG silences
        // these calls.
        if (logLevel <= Logger.LogMode.DEBUG) {
            Log.d(tag, message)
        }
    }

    override fun error(message: String) {
        if (logLevel <= Logger.LogMode.ERROR) {
            Log.e(tag, message)
        }
    }

    override fun info(message: String) {
        if (logLevel <= Logger.LogMode.INFO) {
            Log.i(tag, message)
        }
    }

    override fun warn(message: String) {
        if (logLevel <= Logger.LogMode.WARN) {
            Log.w(tag, message)
        }
    }

    companion object {
        val instance = AmplitudeLogger()
    }
}
