/*
 * Each println works out the file for the current time and reopens the writer only when that file
 * differs from the open one. It then asks the backup strategy whether to rotate, and appends one
 * flattened line. println is synchronized, so the open-file check, the rotation and the write for
 * one log happen together across threads. The builder defaults to daily date-named files, no
 * rotation, the classic line format and a plain SimpleWriter.
 */
package com.example.loglib.printer.file;

import com.example.loglib.flattener.ClassicFlattener;
import com.example.loglib.flattener.Flattener;
import com.example.loglib.printer.Printer;
import com.example.loglib.printer.file.backup.BackupStrategy;
import com.example.loglib.printer.file.backup.NeverBackupStrategy;
import com.example.loglib.printer.file.naming.DateFileNameGenerator;
import com.example.loglib.printer.file.naming.FileNameGenerator;
import com.example.loglib.printer.file.writer.SimpleWriter;

import java.io.File;

/**
 * Writes logs into files under a folder: the name generator picks the file, the backup strategy
 * moves a full file aside as "name.bak", and the flattener formats each line.
 */
public class FilePrinter implements Printer {

    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy backupStrategy;
    private final Flattener flattener;
    private final SimpleWriter writer;

    FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        backupStrategy = builder.backupStrategy;
        flattener = builder.flattener;
        writer = builder.writer;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        // With date names, the first log after midnight yields a new name, so the check below
        // opens that day's file.
        File file = new File(folderPath, fileNameGenerator.generateFileName(logLevel, now));
        // A failed open drops this log. The writer then has no open file, so the next call tries
        // to open again.
        if (!file.equals(writer.getOpenedFile()) && !writer.open(file)) {
            return;
        }
        // The full file is closed, renamed to name.bak and reopened under its old name. Once
        // renamed, the reopened file is new, so onNewFileCreated runs again.
        if (backupStrategy.shouldBackup(file)) {
            writer.close();
            file.renameTo(new File(file.getPath() + ".bak"));
            if (!writer.open(file)) {
                return;
            }
        }
        // The same now picks both the file name and the line's time, so with date names a line's
        // date matches its file.
        writer.appendLog(flattener.flatten(now, logLevel, tag, msg).toString());
    }

    public static class Builder {
        private final String folderPath;
        private FileNameGenerator fileNameGenerator = new DateFileNameGenerator();
        private BackupStrategy backupStrategy = new NeverBackupStrategy();
        private Flattener flattener = new ClassicFlattener();
        /**
         * The writer holds the single open file, and open closes whatever it held, so each writer
         * serves one printer.
         */
        private SimpleWriter writer = new SimpleWriter();

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder backupStrategy(BackupStrategy backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        public Builder flattener(Flattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public Builder writer(SimpleWriter writer) {
            this.writer = writer;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
