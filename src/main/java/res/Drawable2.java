package res;

/**
 * Raw resource ids, as com.example.aiart.R.raw.
 */
public final class Drawable2 {
    /**
     * This is a raw resource id, not a drawable one, whatever the class name says.
     */
    public static final int watermark_pic = com.example.aiart.R.raw.watermark_pic;

    private Drawable2() {
    }
}
