/*
 * Binds the locked-album screen's layout: the title bar, two text views, the XBanner picture
 * carousel and the unlock row, each found once and kept in final fields. Both inflate paths go
 * through bind, which checks the five views in order and throws a NullPointerException naming the
 * first one absent. So every field of a built binding is non-null, and the root is a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;
import com.stx.xhb.xbanner.XBanner;

/**
 * View binding of activity_christmas_unlock_my_album: the locked album's pictures, its pay-later text and the unlock button.
 */
public final class ActivityChrisUnlockMyAlbumBinding {
    private final ConstraintLayout rootView;
    public final AITitleBar titleBarFl;
    public final TextView titleTv;
    public final TextView descTv;
    public final XBanner myAlbumXBanner;
    public final LinearLayout llUnlockNow;

    private ActivityChrisUnlockMyAlbumBinding(ConstraintLayout rootView, AITitleBar titleBarFl, TextView titleTv, TextView descTv, XBanner myAlbumXBanner, LinearLayout llUnlockNow) {
        this.rootView = rootView;
        this.titleBarFl = titleBarFl;
        this.titleTv = titleTv;
        this.descTv = descTv;
        this.myAlbumXBanner = myAlbumXBanner;
        this.llUnlockNow = llUnlockNow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root gets no parent layout params and stays detached.
     */
    public static ActivityChrisUnlockMyAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false gives the root layout params from parent,
     * while the returned view is still the layout root. It is attached only when attachToParent is
     * true, and parent must then be non-null.
     */
    public static ActivityChrisUnlockMyAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_christmas_unlock_my_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view that is already inflated. The checks run in field order, so a layout
     * missing both titleTv and descTv reports titleTv. The final cast throws if the root is not a
     * ConstraintLayout.
     */
    public static ActivityChrisUnlockMyAlbumBinding bind(View root) {
        int id = 0;
        id = ViewIds.titleBarFl;
        AITitleBar titleBarFl = root.findViewById(id);
        if (titleBarFl == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.titleTv;
        TextView titleTv = root.findViewById(id);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.descTv;
        TextView descTv = root.findViewById(id);
        if (descTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.myAlbumXBanner;
        XBanner myAlbumXBanner = root.findViewById(id);
        if (myAlbumXBanner == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.llUnlockNow;
        LinearLayout llUnlockNow = root.findViewById(id);
        if (llUnlockNow == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new ActivityChrisUnlockMyAlbumBinding((ConstraintLayout) root, titleBarFl, titleTv, descTv, myAlbumXBanner, llUnlockNow);
    }
}
