/*
 * Binds one home-feed banner: inflate creates the item view and hands it to bind, and bind can
 * also be called on a view inflated elsewhere. bind finds seven required children in a fixed
 * order. It returns only when all are present and otherwise throws with the missing view's
 * resource name. The fields are final, so a binding always points at the views of the root it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of item_homepage_banner_item: one banner of the home feed, an image or a looping video
 * in a card with its two descriptions, its tag and its open button.
 */
public final class ItemHomepageBannerBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout cardView;
    public final ImageView ivImage;
    public final VideoView videoView;
    public final TextView tvDesc1;
    public final TextView tvDesc2;
    public final TextView tag1;
    public final ImageView ivOpen;

    private ItemHomepageBannerBinding(ConstraintLayout root, ConstraintLayout cardView, ImageView ivImage,
            VideoView videoView, TextView tvDesc1, TextView tvDesc2, TextView tag1, ImageView ivOpen) {
        this.root = root;
        this.cardView = cardView;
        this.ivImage = ivImage;
        this.videoView = videoView;
        this.tvDesc1 = tvDesc1;
        this.tvDesc2 = tvDesc2;
        this.tag1 = tag1;
        this.ivOpen = ivOpen;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemHomepageBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params, but the inflater never attaches the view; whether it is
        // added is decided by attachToParent below.
        View root = inflater.inflate(Layout.item_homepage_banner_item, parent, false);
        // attachToParent true needs a non-null parent, as parent is not checked here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is card, image, video, first and second description, tag, open button.
     */
    public static ItemHomepageBannerBinding bind(View root) {
        // id holds the last looked-up id, so the error names the first view that is missing.
        int id = ViewIds.cardView;
        ConstraintLayout cardView = ViewBindings.findChildViewById(root, id);
        if (cardView != null) {
            id = ViewIds.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(root, id);
            if (ivImage != null) {
                // The image and the video are both required, so every banner layout carries both
                // views whichever one is shown.
                id = ViewIds.videoView;
                VideoView videoView = ViewBindings.findChildViewById(root, id);
                if (videoView != null) {
                    id = ViewIds.tv_desc1;
                    TextView tvDesc1 = ViewBindings.findChildViewById(root, id);
                    if (tvDesc1 != null) {
                        id = ViewIds.tv_desc2;
                        TextView tvDesc2 = ViewBindings.findChildViewById(root, id);
                        if (tvDesc2 != null) {
                            id = ViewIds.tag1;
                            TextView tag1 = ViewBindings.findChildViewById(root, id);
                            if (tag1 != null) {
                                id = ViewIds.iv_open;
                                ImageView ivOpen = ViewBindings.findChildViewById(root, id);
                                if (ivOpen != null) {
                                    // Assumes root is a ConstraintLayout, also for views passed
                                    // straight to bind.
                                    return new ItemHomepageBannerBinding((ConstraintLayout) root, cardView, ivImage,
                                            videoView, tvDesc1, tvDesc2, tag1, ivOpen);
                                }
                            }
                        }
                    }
                }
            }
        }
        // With cardView and iv_image found but no videoView, id still holds videoView and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
