package logging

import com.example.loglib.AILog

/**
 * Debug lines without a tag of their own.
 */
object Logger {
    /**
     * No tag is set here; the line goes straight to AILog.d.
     */
    fun debug(message: String) = AILog.d(message)
}
