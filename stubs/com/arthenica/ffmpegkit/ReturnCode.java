// Stand-in for FFmpegKit's ReturnCode (not served here): the exit code of an ffmpeg run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isSuccess(ReturnCode code) {
        return code != null && code.value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
