/*
 * Keeps the picture selector's views in final fields that are filled once when the binding is
 * built. inflate creates the layout and passes its root to the private constructor, which looks
 * each view up by id without checking the result.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.R;

/**
 * View binding of activity_picture_select, the picture selector: close button, style name, the
 * style's picture or its before/after pair, and the grid of camera, album and pictures.
 */
public final class ActivityPictureSelectBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final ImageView ivPicture;
    public final LinearLayout groupCompared;
    public final ImageView ivPictureCompared;
    public final TextView tvAfter;
    public final RecyclerView historyRy;

    /**
     * A lookup that finds nothing leaves its field null instead of throwing, so callers must not
     * assume every field is set. The root must be a LinearLayout or the cast throws.
     */
    private ActivityPictureSelectBinding(View root) {
        rootView = (LinearLayout) root;
        ivClose = root.findViewById(R.id.iv_close);
        tvName = root.findViewById(R.id.tv_name);
        ivPicture = root.findViewById(R.id.iv_picture);
        groupCompared = root.findViewById(R.id.group_compared);
        ivPictureCompared = root.findViewById(R.id.iv_picture_compared);
        tvAfter = root.findViewById(R.id.tv_after);
        historyRy = root.findViewById(R.id.history_ry);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPictureSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the root is added by hand only when attachToParent is true,
     * which then needs a non-null parent.
     */
    public static ActivityPictureSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_picture_select, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityPictureSelectBinding(root);
    }
}
