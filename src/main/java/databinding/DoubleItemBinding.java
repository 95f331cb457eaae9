/*
 * Wraps the root of a two-cell column and looks up no children. bind only casts, so a root that is
 * not a LinearLayout throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/** Binding of item_generate_page_style_double: one column holding two style cells. */
public final class DoubleItemBinding {
    @NonNull
    public final LinearLayout root;

    private DoubleItemBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DoubleItemBinding bind(@NonNull View root) {
        return new DoubleItemBinding((LinearLayout) root);
    }
}
