package res;

/**
 * View ids, as com.example.aiart.R.id.
 */
public final class Id {
    /**
     * Same value as the R.id field, so findViewById works with either name.
     */
    public static final int tv_toast_content = com.example.aiart.R.id.tv_toast_content;

    private Id() {
    }
}
