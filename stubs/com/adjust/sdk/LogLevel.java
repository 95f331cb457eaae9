// Stand-in for Adjust's SDK (not served here): only the members the app calls.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
