/*
 * Wraps one inflated item_aspect_radio_v_view row and holds its ratio container, icon, title and
 * arrow. The static inflate overloads build the root and hand it to the private constructor, where
 * each child is looked up once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;

/**
 * View binding of item_aspect_radio_v_view: one ratio of the vertical ratio list, with the arrow on the first row.
 */
public final class ItemAspectRatioBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutAspectRadio;
    public final ImageView ivAspectRadio;
    public final TextView tvAspectTitle;
    public final ImageView ivArrow;

    /**
     * Looks each view up by id without a null check, so a view missing from the layout leaves its
     * field null; the root must be a LinearLayout or the cast throws.
     */
    private ItemAspectRatioBinding(View root) {
        rootView = (LinearLayout) root;
        layoutAspectRadio = root.findViewById(R.id.layout_aspect_radio);
        ivAspectRadio = root.findViewById(ViewIds.iv_aspect_radio);
        tvAspectTitle = root.findViewById(ViewIds.tv_aspect_title);
        ivArrow = root.findViewById(ViewIds.iv_arrow);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAspectRatioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAspectRatioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.item_aspect_radio_v_view, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemAspectRatioBinding(root);
    }

}
