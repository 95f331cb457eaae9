/*
 * Builds a new SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.example.loglib.flattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * "yyyy-MM-dd HH:mm:ss.SSS LEVEL/tag: message".
 */
public class ClassicFlattener implements Flattener {

    /**
     * Indexed by level: 2 maps to V, 3 to D, and so on up to 7 to A. Levels 0, 1 and anything out
     * of range print '?'.
     */
    private static final String LEVELS = "??VDIWEA";

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
        char level = logLevel >= 0 && logLevel < LEVELS.length() ? LEVELS.charAt(logLevel) : '?';
        return time + ' ' + level + '/' + tag + ": " + message;
    }
}
