package com.example.loglib.printer;

import android.util.Log;

/**
 * Prints through android.util.Log; with autoSeparate, long messages are split into chunks that
 * logcat does not cut.
 */
public class AndroidPrinter implements Printer {

    /**
     * This is the chunk size in chars. A message of up to this length goes out as one entry.
     */
    private static final int MAX_LENGTH = 4000;
    private final boolean autoSeparate;

    public AndroidPrinter(boolean autoSeparate) {
        this.autoSeparate = autoSeparate;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        // String.valueOf prints a null message as "null" instead of throwing.
        String text = String.valueOf(msg);
        if (!autoSeparate || text.length() <= MAX_LENGTH) {
            Log.println(logLevel, tag, text);
            return;
        }
        // For example, 9000 chars print as 4000, 4000 and 1000. A chunk may cut a word or a line
        // in two.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.println(logLevel, tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
