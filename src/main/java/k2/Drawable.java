/*
 * Re-exports the three prompt background drawable ids so callers in k2 need not import the app's R
 * class.
 */
package k2;

/**
 * Drawable ids, as com.example.aiart.R.drawable.
 */
public final class Drawable {
    public static final int prompt_blue_bg_icon = com.example.aiart.R.drawable.prompt_blue_bg_icon;
    public static final int prompt_yellow_bg_icon = com.example.aiart.R.drawable.prompt_yellow_bg_icon;
    public static final int prompt_purple_bg_icon = com.example.aiart.R.drawable.prompt_purple_bg_icon;

    /**
     * Private constructor: only the constants are used.
     */
    private Drawable() {
    }
}
