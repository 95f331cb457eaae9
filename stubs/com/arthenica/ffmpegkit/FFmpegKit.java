// Stand-in for FFmpegKit (not served here): runs the machine's own ffmpeg with the given command,
// in the background, one session at a time as FFmpegKit queues them; only the members the app calls.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpegKit {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });

    private static final List<Process> RUNNING = new ArrayList<>();

    private FFmpegKit() {
    }

    /** Runs the command (ffmpeg's arguments in one string, quotes grouping) and tells complete when it ends. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback complete,
                                             LogCallback log, StatisticsCallback statistics) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        // The statistics callback is never called here, unlike FFmpegKit, which reports progress
        // while ffmpeg runs.
        WORKER.execute(() -> {
            int code;
            try {
                List<String> cmd = new ArrayList<>();
                cmd.add(System.getProperty("aiart.ffmpeg", "ffmpeg"));
                cmd.add("-nostdin");
                cmd.addAll(session.getArguments());
                Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                synchronized (RUNNING) {
                    RUNNING.add(process);
                }
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = out.readLine()) != null) {
                        if (log != null) log.apply(new Log(session.getSessionId(), line));
                    }
                }
                code = process.waitFor();
                synchronized (RUNNING) {
                    RUNNING.remove(process);
                }
            } catch (Exception e) {
                session.fail(e);
                code = 1;
            }
            session.finish(new ReturnCode(code));
            if (complete != null) complete.apply(session);
        });
        return session;
    }

    /** Stops the sessions that are running. */
    public static void cancel() {
        synchronized (RUNNING) {
            for (Process p : RUNNING) p.destroy();
            RUNNING.clear();
        }
    }

    /** Splits a command line into arguments; double or single quotes keep spaces inside one argument. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) args.add(current.toString());
                current.setLength(0);
                inArg = false;
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(current.toString());
        return args;
    }
}
