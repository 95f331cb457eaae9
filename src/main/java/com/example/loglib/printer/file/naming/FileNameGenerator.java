package com.example.loglib.printer.file.naming;

/**
 * Names the log file that a log goes to.
 */
public interface FileNameGenerator {
    String generateFileName(int logLevel, long timestamp);
}
