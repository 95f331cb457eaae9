// Stand-in for FFmpegKit's FFmpegSession (not served here): one ffmpeg run and its return code.
package com.arthenica.ffmpegkit;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong IDS = new AtomicLong(1);

    private final long sessionId = IDS.getAndIncrement();
    private final List<String> arguments;
    private volatile ReturnCode returnCode;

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

    void finish(ReturnCode code) {
        returnCode = code;
    }
}
