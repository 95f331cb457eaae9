package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;

/**
 * View binding of item_inspiratioin_gallery: one image of the inspiration gallery.
 */
public final class ListItemInspiratioinGalleryBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivImage;
    /** The row's root under the name its view holder reads. */
    public final ConstraintLayout target;

    /**
     * iv_image is not checked. target is the same ConstraintLayout as rootView, not a separate
     * view.
     */
    private ListItemInspiratioinGalleryBinding(View root) {
        rootView = (ConstraintLayout) root;
        ivImage = root.findViewById(ViewIds.iv_image);
        target = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemInspiratioinGalleryBinding bind(View root) {
        return new ListItemInspiratioinGalleryBinding(root);
    }
}
