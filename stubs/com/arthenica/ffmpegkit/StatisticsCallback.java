// Stand-in for FFmpegKit's statistics callback (not served here); this stand-in reports no statistics.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
