// Stand-in for an R8-merged lambda holder in AndroidX's activity-result package (the real one can't be had): c is the ffmpeg log callback the video picker passes, which logs each line.
package androidx.activity.result;

import com.arthenica.ffmpegkit.LogCallback;

public final class d_2 {
    private d_2() {
    }

    public static final LogCallback c = log -> android.util.Log.d("VideoTrimmer", log.getMessage());
}
