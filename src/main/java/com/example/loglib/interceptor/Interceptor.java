package com.example.loglib.interceptor;

import com.example.loglib.LogItem;

/**
 * Sees each log before it is printed; returning null drops it.
 */
public interface Interceptor {
    /**
     * Return the same item, changed or not, a new item, or null to drop it.
     */
    LogItem intercept(LogItem log);
}
