// Stand-in for FFmpegKit's FFmpegSession (not served here): one ffmpeg run and its return code.
package com.arthenica.ffmpegkit;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong IDS = new AtomicLong(1);

    private final long sessionId = IDS.getAndIncrement();
    private final List<String> arguments;
    private volatile ReturnCode returnCode;
    private volatile SessionState state = SessionState.CREATED;
    private volatile String failStackTrace;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    public List<String> getArguments() {
        return arguments;
    }

    /** Null while the run goes on. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /**
     * This stub never sets RUNNING; a session goes from CREATED straight to COMPLETED or FAILED,
     * unlike FFmpegKit, which marks running sessions.
     */
    public SessionState getState() {
        return state;
    }

    /** The stack trace of the error that kept ffmpeg from running; null otherwise. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    void finish(ReturnCode code) {
        returnCode = code;
        if (state != SessionState.FAILED) state = SessionState.COMPLETED;
    }

    void fail(Exception e) {
        java.io.StringWriter trace = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(trace));
        failStackTrace = trace.toString();
        state = SessionState.FAILED;
    }
}
