package fonts;

/**
 * Raw resource ids of the share video's fonts, as com.example.aiart.R.raw.
 */
public final class ShareResources {
    public static final int smiley = com.example.aiart.R.raw.smiley;

    /**
     * Constants only; the private constructor prevents instances.
     */
    private ShareResources() {
    }
}
