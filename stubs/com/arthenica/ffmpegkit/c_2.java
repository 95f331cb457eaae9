// Stand-in for FFmpegKit's session-complete callback under its R8 name (not served here).
package com.arthenica.ffmpegkit;

public interface c_2 {
    void b(b_2 session);
}
