/*
 * The constant equals the R field it copies; it adds no lookup.
 */
package res;

/**
 * Colour ids, as com.example.aiart.R.color.
 */
public final class Color2 {
    public static final int activity_background = com.example.aiart.R.color.activity_background;

    private Color2() {
    }
}
