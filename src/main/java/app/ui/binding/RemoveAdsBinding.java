/*
 * Binds an already inflated dialog_ad root to its four required children and fails fast if any is
 * absent. Because the constructor is private, bind is the only way to build one. It checks the ids
 * in order and throws on the first missing one, before any binding object is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_ad: the blur behind, the watch-an-ad title with its animated tag, and the
 * remove-ads button.
 */
public final class RemoveAdsBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivBlur;
    public final ImageView ivTitle;
    public final ImageView ivTag;
    public final TextView tvRemove;

    private RemoveAdsBinding(ConstraintLayout rootView, BlurView ivBlur, ImageView ivTitle, ImageView ivTag, TextView tvRemove) {
        this.rootView = rootView;
        this.ivBlur = ivBlur;
        this.ivTitle = ivTitle;
        this.ivTag = ivTag;
        this.tvRemove = tvRemove;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each failed lookup throws NullPointerException with the id's name from getResourceName, so
     * the message shows the resource name of the missing view rather than its number. The root
     * itself must be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static RemoveAdsBinding bind(View root) {
        int id = ViewIds.iv_blur;
        BlurView ivBlur = root.findViewById(id);
        if (ivBlur == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.iv_title;
        ImageView ivTitle = root.findViewById(id);
        if (ivTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.iv_tag;
        ImageView ivTag = root.findViewById(id);
        if (ivTag == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tv_remove;
        TextView tvRemove = root.findViewById(id);
        if (tvRemove == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new RemoveAdsBinding((ConstraintLayout) root, ivBlur, ivTitle, ivTag, tvRemove);
    }
}
