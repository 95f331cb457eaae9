package com.example.loglib.printer.file.backup;

import java.io.File;

/**
 * Keeps writing to the same file.
 */
public class NeverBackupStrategy implements BackupStrategy {
    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}
