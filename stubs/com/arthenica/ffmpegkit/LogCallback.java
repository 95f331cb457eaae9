// Stand-in for FFmpegKit's log callback (not served here): told each line ffmpeg prints.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
