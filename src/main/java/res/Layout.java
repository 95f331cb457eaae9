/*
 * Each field equals its R.layout id, so inflating it inflates that layout; the three toast ids are
 * separate layouts.
 */
package res;

/**
 * Layout ids, as com.example.aiart.R.layout.
 */
public final class Layout {
    public static final int dialog_permission_denied_request = com.example.aiart.R.layout.dialog_permission_denied_request;
    public static final int layout_ai_toast = com.example.aiart.R.layout.layout_ai_toast;
    public static final int layout_ai_toast_no_icon = com.example.aiart.R.layout.layout_ai_toast_no_icon;
    public static final int layout_ai_toast_copy = com.example.aiart.R.layout.layout_ai_toast_copy;

    private Layout() {
    }
}
