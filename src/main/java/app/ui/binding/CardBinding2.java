/*
 * Holds a card layout's root plus one image and one text view. Its inflate factory instead builds
 * the binding from the free-limit dialog layout: it looks up two views by ID and fails at once
 * when either is absent, so a layout mismatch shows up at bind time rather than on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

public final class CardBinding2 {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView caption;

    /**
     * Keeps only the root, ivIconCover as icon and tvTitle as caption. The other five views are
     * ignored, which is why inflate can pass null for them.
     */
    public CardBinding2(ConstraintLayout constraintLayout, ConstraintLayout clTransBack, ImageView ivCover, ImageView ivHot, ImageView ivIconCover, TextView tvDesc, TextView tvTitle, TextView tvTxtHot) {
        this.rootView = constraintLayout;
        this.icon = ivIconCover;
        this.caption = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates the free-limit dialog: its close icon is the icon, its unlock button the caption. */
    public static CardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself rather than the
        // parent. It is then added by hand when asked, which needs a non-null parent in that case.
        View root = inflater.inflate(Layout.dialog_free_limit_sub_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view throws with the resource name of its ID, so the message points at the
        // exact view the layout lacks.
        int id = ViewIds.iv_close;
        ImageView ivClose = root.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_unlock;
        TextView tvUnlock = root.findViewById(id);
        if (tvUnlock == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new CardBinding2((ConstraintLayout) root, null, null, null, ivClose, null, tvUnlock, null);
    }
}
