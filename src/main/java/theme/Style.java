package theme;

/**
 * Style ids, as com.example.aiart.R.style.
 */
public final class Style {
    public static final int Dialog_FullScreen = com.example.aiart.R.style.Dialog_FullScreen;

    private Style() {
    }
}
