/*
 * Binds one aspect-ratio row. inflate creates the layout and passes its root to the private
 * constructor, which finds the icon and title by id without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of item_aspect_radio_view: one ratio with its icon and name; the row itself shows the selection.
 */
public final class ItemAspectRatioViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutAspectRadio;
    public final ImageView ivAspectRadio;
    public final TextView tvAspectTitle;

    private ItemAspectRatioViewBinding(View root) {
        rootView = (LinearLayout) root;
        // layoutAspectRadio is the root itself, not a child, so selection styling set on it
        // applies to the whole row, and getRoot returns the same object.
        layoutAspectRadio = rootView;
        ivAspectRadio = root.findViewById(ViewIds.iv_aspect_radio);
        tvAspectTitle = root.findViewById(ViewIds.tv_aspect_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAspectRatioViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only when attachToParent is true; a null parent with true throws at
     * addView.
     */
    public static ItemAspectRatioViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.item_aspect_radio_view, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemAspectRatioViewBinding(root);
    }

}
