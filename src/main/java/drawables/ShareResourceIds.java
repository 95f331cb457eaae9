package drawables;

/**
 * Drawable ids of the share video's frames, as com.example.aiart.R.drawable.
 */
public final class ShareResourceIds {
    /**
     * Holds a single constant; a renamed drawable breaks this line.
     */
    public static final int share_last_index_down_ffmpeg = com.example.aiart.R.drawable.share_last_index_down_ffmpeg;

    /**
     * Constants only; the private constructor keeps it from being instantiated.
     */
    private ShareResourceIds() {
    }
}
