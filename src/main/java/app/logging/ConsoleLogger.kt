/*
 * Sends debug, error, info and warn messages through one level filter and prints those that pass
 * to standard output, with the threshold held in logMode, starting at INFO.
 */
package app.logging

import com.amplitude.common.Logger

class ConsoleLogger : Logger {
    override fun debug(message: String) = print(LogMode.DEBUG, message)

    override fun error(message: String) = print(LogMode.ERROR, message)

    override fun info(message: String) = print(LogMode.INFO, message)

    override fun warn(message: String) = print(LogMode.WARN, message)

    // Prints only messages at or above the current log mode
    private fun print(mode: LogMode, message: String) {
        if (logMode <= mode) {
            println(message)
        }
    }

    private var logMode: LogMode = LogMode.INFO

    companion object {
        val instance = ConsoleLogger()
    }
}
