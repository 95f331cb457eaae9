package res;

/**
 * Raw resource ids, as com.example.aiart.R.raw.
 */
public final class LibRaw {
    /**
     * Same value as the R.raw field, so either name opens one resource.
     */
    public static final int smiley = com.example.aiart.R.raw.smiley;

    private LibRaw() {
    }
}
