// Stand-in for FFmpegKit's FFmpegSession under its R8 name (not served here): j its state, k its
// return code, l the failure's stack trace.
package com.arthenica.ffmpegkit;

public class b_2 {
    public SessionState j = SessionState.CREATED;
    public ReturnCode k;
    public String l;
}
