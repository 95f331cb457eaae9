/*
 * Re-exports three Material date-picker string ids so callers outside that library can reference
 * them by these names.
 */
package material;

/**
 * Material's date-picker strings, as com.google.android.material.R.string.
 */
public final class MaterialStrings {
    public static final int mtrl_picker_invalid_format = com.google.android.material.R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_use = com.google.android.material.R.string.mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_format_example = com.google.android.material.R.string.mtrl_picker_invalid_format_example;

    /**
     * Private constructor; the class only carries constants.
     */
    private MaterialStrings() {
    }
}
