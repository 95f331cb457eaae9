/*
 * Keeps at most one file open, in append mode, and open closes the previous file first. file and
 * writer are set or cleared together, so getOpenedFile is null whenever open failed or close ran.
 */
package com.example.loglib.printer.file.writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to one open log file; onNewFileCreated runs when the file did not exist before,
 * so subclasses can write a header.
 */
public class SimpleWriter {

    private File file;
    private BufferedWriter writer;

    public boolean open(File target) {
        close();
        // Checked before FileWriter creates the file; checking afterwards would make every file
        // look as if it already existed.
        boolean isNew = !target.exists();
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // true appends to an existing file instead of truncating it.
            writer = new BufferedWriter(new FileWriter(target, true));
            file = target;
            if (isNew) {
                onNewFileCreated(target);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            writer = null;
            file = null;
            return false;
        }
    }

    public File getOpenedFile() {
        return file;
    }

    public void onNewFileCreated(File file) {
    }

    public void appendLog(String log) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(log);
            writer.newLine();
            // Flushing after each line means written lines are not left sitting in the buffer.
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writer = null;
        file = null;
    }
}
