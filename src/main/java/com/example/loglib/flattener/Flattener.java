package com.example.loglib.flattener;

/**
 * Turns a log into one line of a log file.
 */
public interface Flattener {
    /**
     * Return a single line without a break, because SimpleWriter.appendLog adds the newline.
     */
    CharSequence flatten(long timeMillis, int logLevel, String tag, String message);
}
