/*
 * Wraps a dialog's already inflated view. bind finds the blur view, image and close button, throws
 * on the first missing one, and stores them with the root. There is no inflate method, so the
 * caller creates the view and passes its root in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.example.aiart.ViewIds;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_christmas_photo: the promo image over a blurred background, with its close button.
 */
public final class ChristmasPhotoBinding {
    private final FrameLayout rootView;
    public final BlurView ivBlur;
    public final ImageView ivImg;
    public final ImageView closeTb;

    /**
     * Private; bind supplies only views it has checked for null.
     */
    private ChristmasPhotoBinding(FrameLayout rootView, BlurView ivBlur, ImageView ivImg, ImageView closeTb) {
        this.rootView = rootView;
        this.ivBlur = ivBlur;
        this.ivImg = ivImg;
        this.closeTb = closeTb;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A layout without ivBlur fails at the first lookup, before ivImg or closeTb are tried. The
     * root must be a FrameLayout for the final cast.
     */
    public static ChristmasPhotoBinding bind(View root) {
        int id = 0;
        id = ViewIds.ivBlur;
        BlurView ivBlur = root.findViewById(id);
        if (ivBlur == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.ivImg;
        ImageView ivImg = root.findViewById(id);
        if (ivImg == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.closeTb;
        ImageView closeTb = root.findViewById(id);
        if (closeTb == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new ChristmasPhotoBinding((FrameLayout) root, ivBlur, ivImg, closeTb);
    }
}
