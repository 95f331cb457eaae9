package com.example.loglib;

/**
 * One log message on its way to the printers; interceptors may change or drop it.
 */
public class LogItem {
    /**
     * The fields are public and mutable, so an interceptor can rewrite level, tag or message in
     * place.
     */
    public int level;
    public String tag;
    public String msg;

    public LogItem(int level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
    }
}
