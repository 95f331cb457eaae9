package com.example.loglib.printer.file.backup;

import java.io.File;

/**
 * Decides when a log file is moved aside and a new one started.
 */
public interface BackupStrategy {
    boolean shouldBackup(File file);
}
