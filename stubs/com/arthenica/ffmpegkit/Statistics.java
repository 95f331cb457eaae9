// Stand-in for FFmpegKit's Statistics (not served here): the session a progress report belongs to.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;

    public Statistics(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return sessionId;
    }
}
