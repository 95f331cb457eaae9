package com.example.loglib;

import android.util.Log;

import com.example.loglib.printer.AndroidPrinter;
import com.example.loglib.printer.Printer;

/**
 * The app's log entry point: a global configuration and printers set once by init, and tagged
 * loggers built from them. Before init, logs go to android.util.Log at every level.
 */
public final class AILog {

    /**
     * Until init, logs print at every level through one AndroidPrinter.
     */
    static LogConfiguration configuration = new LogConfiguration.Builder().logLevel(Log.VERBOSE).tag("AILog").build();
    static Printer[] printers = {new AndroidPrinter(true)};

    private AILog() {
    }

    public static void init(LogConfiguration config, Printer... printerList) {
        // Both settings are replaced together. Called with no printers, printers becomes an empty
        // array.
        configuration = config;
        printers = printerList;
    }

    public static Logger.Builder tag(String tag) {
        return new Logger.Builder().tag(tag);
    }

    public static void d(String msg) {
        new Logger(null).d(msg);
    }

    public static void i(String msg) {
        new Logger(null).i(msg);
    }

    public static void e(String msg) {
        new Logger(null).e(msg);
    }
}
