// Stand-in for an FFmpegKit helper under its R8 name (not served here): a(code) is ReturnCode.isSuccess.
package com.arthenica.ffmpegkit;

public final class h_2 {
    public static boolean a(ReturnCode code) {
        return ReturnCode.isSuccess(code);
    }
}
