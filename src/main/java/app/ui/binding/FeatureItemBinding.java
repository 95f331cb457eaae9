/*
 * Wraps an already inflated item_features view, such as a list row, and looks up its container,
 * picture, name and selected mark by id. There is no inflate here, so callers create the view
 * themselves and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of item_features: one feature with its picture, name and selected mark.
 */
public final class FeatureItemBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout container;
    public final ImageView imgIv;
    public final TextView nameTv;
    public final ImageView ivSelected;

    /**
     * findViewById returns null for an absent id and nothing checks it. A root that is not a
     * ConstraintLayout throws on the cast.
     */
    private FeatureItemBinding(View root) {
        rootView = (ConstraintLayout) root;
        container = root.findViewById(ViewIds.container);
        imgIv = root.findViewById(ViewIds.imgIv);
        nameTv = root.findViewById(ViewIds.nameTv);
        ivSelected = root.findViewById(ViewIds.ivSelected);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeatureItemBinding bind(View root) {
        return new FeatureItemBinding(root);
    }

}
