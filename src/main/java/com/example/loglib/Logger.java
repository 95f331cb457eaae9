/*
 * Each call checks the level against AILog's current configuration, builds a LogItem, passes it
 * through each interceptor in order and hands the result to every printer. Configuration and
 * printers are read at call time, so loggers made before AILog.init use the new settings
 * afterwards.
 */
package com.example.loglib;

import android.util.Log;

import com.example.loglib.interceptor.Interceptor;
import com.example.loglib.printer.Printer;

/**
 * Prints messages under one tag (the configuration's tag when none is given) through the
 * interceptors and printers that AILog holds.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void d(String msg) {
        println(Log.DEBUG, msg);
    }

    public void i(String msg) {
        println(Log.INFO, msg);
    }

    public void w(String msg) {
        println(Log.WARN, msg);
    }

    public void e(String msg) {
        println(Log.ERROR, msg);
    }

    private void println(int level, String msg) {
        LogConfiguration config = AILog.configuration;
        // Levels follow android.util.Log, from VERBOSE 2 up to ERROR 6. For example, with the
        // threshold at INFO (4), d (3) returns here.
        if (level < config.logLevel) {
            return;
        }
        LogItem item = new LogItem(level, tag != null ? tag : config.tag, msg);
        // Each interceptor gets the previous one's result; a null stops the chain, and no printer
        // sees the log.
        for (Interceptor interceptor : config.interceptors) {
            item = interceptor.intercept(item);
            if (item == null) {
                return;
            }
        }
        for (Printer printer : AILog.printers) {
            printer.println(item.level, item.tag, item.msg);
        }
    }

    /**
     * Every d, i, w or e call on the builder builds a new Logger with the tag set so far.
     */
    public static class Builder {
        private String tag;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Logger build() {
            return new Logger(tag);
        }

        public void d(String msg) {
            build().d(msg);
        }

        public void i(String msg) {
            build().i(msg);
        }

        public void w(String msg) {
            build().w(msg);
        }

        public void e(String msg) {
            build().e(msg);
        }
    }
}
