/*
 * Binds one image cell from a root inflated elsewhere. bind calls the constructor, which casts the
 * root to FrameLayout and finds the image without a null check, so ivImage is null when the id is
 * absent.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.aiart.ViewIds;

/**
 * View binding of item_homepage_image: one image of a discover list.
 */
public final class ImageItemBinding {
    private final FrameLayout rootView;
    public final ImageView ivImage;

    private ImageItemBinding(View root) {
        rootView = (FrameLayout) root;
        ivImage = root.findViewById(ViewIds.iv_image);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ImageItemBinding bind(View root) {
        return new ImageItemBinding(root);
    }
}
