// Stand-in for Amplitude's SDK (not served here): the logger interface the app's loggers implement.
package com.amplitude.common

interface Logger {

    enum class LogMode {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        OFF
    }

    /**
     * The level a logger writes from. A logger that keeps its own level (ConsoleLogger) need not
     * override it.
     */
    var logLevel: LogMode
        get() = LogMode.INFO
        set(_) {}

    fun debug(message: String)

    fun error(message: String)

    fun info(message: String)

    fun warn(message: String)
}
