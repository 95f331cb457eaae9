// Stand-in for FFmpegKit's run helper under its R8 name (FFmpegKit is not served here): n runs the command.
package app.core;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.StatisticsCallback;

public final class d_2 {
    private d_2() {
    }

    /** FFmpegKit.executeAsync. */
    public static FFmpegSession n(String command, FFmpegSessionCompleteCallback complete, LogCallback log,
            StatisticsCallback statistics) {
        return FFmpegKit.executeAsync(command, complete, log, statistics);
    }
}
