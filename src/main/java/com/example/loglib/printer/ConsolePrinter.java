/*
 * Writes only the tag and message; the level is ignored and no time is added.
 */
package com.example.loglib.printer;

/**
 * Prints to System.out.
 */
public class ConsolePrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
