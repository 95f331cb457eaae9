/*
 * Binds one home-feed category item: inflate creates the view and passes it to bind. bind finds
 * six required children and returns them as final fields, throwing with the first missing view's
 * resource name. The list is stored twice, as childRy and recyclerView, so code reading either
 * name gets the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of item_homepage_model: one category of the home feed, either a header over a row of
 * styles or, for a video category, a title over a looping video. recyclerView is childRy under the
 * name the holder reads; categoryView is the header row that opens the whole category.
 */
public final class ItemHomepageModelBinding {
    public final ConstraintLayout root;
    /**
     * Found under the titleGroup id.
     */
    public final ConstraintLayout categoryView;
    public final TextView tvTitle;
    public final ImageView ivTypeIcon;
    public final RecyclerView childRy;
    public final RecyclerView recyclerView;
    public final ConstraintLayout videoGroup;
    public final TextView tvTitleVideo;

    /**
     * Takes the list once and stores it in both list fields, so the two can never differ.
     */
    private ItemHomepageModelBinding(ConstraintLayout root, ConstraintLayout categoryView, TextView tvTitle,
            ImageView ivTypeIcon, RecyclerView childRy, ConstraintLayout videoGroup, TextView tvTitleVideo) {
        this.root = root;
        this.categoryView = categoryView;
        this.tvTitle = tvTitle;
        this.ivTypeIcon = ivTypeIcon;
        this.childRy = childRy;
        this.recyclerView = childRy;
        this.videoGroup = videoGroup;
        this.tvTitleVideo = tvTitleVideo;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemHomepageModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is left to attachToParent below.
        View root = inflater.inflate(Layout.item_homepage_model, parent, false);
        // attachToParent true needs a non-null parent, since parent is not checked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both the header row with its list and the video group with its title are required, so every
     * item layout must hold both sets even when only one is shown.
     */
    public static ItemHomepageModelBinding bind(View root) {
        // id tracks the lookup in progress. With titleGroup and tv_title found but no type icon,
        // the exception names iv_typeIcon.
        int id = ViewIds.titleGroup;
        ConstraintLayout categoryView = ViewBindings.findChildViewById(root, id);
        if (categoryView != null) {
            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                id = ViewIds.iv_typeIcon;
                ImageView ivTypeIcon = ViewBindings.findChildViewById(root, id);
                if (ivTypeIcon != null) {
                    id = ViewIds.childRy;
                    RecyclerView childRy = ViewBindings.findChildViewById(root, id);
                    if (childRy != null) {
                        id = ViewIds.videoGroup;
                        ConstraintLayout videoGroup = ViewBindings.findChildViewById(root, id);
                        if (videoGroup != null) {
                            id = ViewIds.tv_titleVideo;
                            TextView tvTitleVideo = ViewBindings.findChildViewById(root, id);
                            if (tvTitleVideo != null) {
                                // Assumes root is a ConstraintLayout, also for views passed
                                // straight to bind.
                                return new ItemHomepageModelBinding((ConstraintLayout) root, categoryView, tvTitle,
                                        ivTypeIcon, childRy, videoGroup, tvTitleVideo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
