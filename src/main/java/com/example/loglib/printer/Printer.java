package com.example.loglib.printer;

/**
 * Writes a log somewhere.
 */
public interface Printer {
    /**
     * This is called once per log that passed the level check and every interceptor.
     */
    void println(int logLevel, String tag, String msg);
}
