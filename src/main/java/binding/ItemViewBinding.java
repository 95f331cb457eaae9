package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding of item_generate_page_radio_view, one aspect-ratio row: its ratio icon (divider), its
 * title, the expand arrow (imageView); the row itself is rootView and, for the selected state,
 * spacer.
 */
public final class ItemViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView divider;
    @NonNull
    public final LinearLayout spacer;
    @NonNull
    public final TextView titleText;

    /**
     * Fields keep the layout's names: arrow is stored as imageView, ratioIcon as divider, row as
     * spacer. The caller finds the views; nothing is looked up here.
     */
    public ItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow, @NonNull ImageView ratioIcon,
            @NonNull LinearLayout row, @NonNull TextView title) {
        this.rootView = rootView;
        this.imageView = arrow;
        this.divider = ratioIcon;
        this.spacer = row;
        this.titleText = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
