package video;

/**
 * Hears how an ffmpeg trim ended: whether it succeeded, and the output file or message. The
 * callers report under onTrimComplete or onTrimResult; each hands on to onResult.
 */
public interface TrimCallback {
    /**
     * Overriding onResult alone receives every report. Overriding this method stops reports from
     * reaching onTrimResult and onResult.
     */
    default void onTrimComplete(boolean success, String output) {
        onTrimResult(success, output);
    }

    default void onTrimResult(boolean success, String output) {
        onResult(success, output);
    }

    void onResult(boolean success, String output);
}
