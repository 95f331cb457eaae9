/*
 * Holds the views of one keyword chip: its root LinearLayout, title text and delete icon, looked
 * up by id once when bound. inflate builds the chip detached, adds it to parent only when asked,
 * then binds it; bind wraps a view already built.
 */
package androidx.viewpager2.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of item_flow_layout: one keyword chip, with its delete button for recent searches.
 */
public final class ItemFlowLayoutBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivDeleteItem;

    private ItemFlowLayoutBinding(View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        rootView = (LinearLayout) root;
        tvTitle = root.findViewById(ViewIds.tv_title);
        ivDeleteItem = root.findViewById(ViewIds.iv_delete_item);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFlowLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.item_flow_layout, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemFlowLayoutBinding bind(View root) {
        return new ItemFlowLayoutBinding(root);
    }
}
