/*
 * Holds the views of two layouts in one immutable object. inflate builds the discover screen and
 * fills tabLayout, viewpager2, ivCancel and ivSearch, leaving the item fields null. The public
 * second constructor instead takes item views the caller already has and leaves the discover
 * fields null. variant is how a reader tells which set is filled, so code must check it before
 * touching a field. inflate looks up the required views in a fixed order and throws on the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

/**
 * One class serves two layouts; variant tells which constructor filled the fields. Variant 0 is
 * activity_discover (tabLayout, viewpager2, ivCancel, ivSearch), variant 1 is item_video_list, one
 * style of the see-all video screen (ivImage, ivMask, ivSelectedBg, tvName). The other variant's
 * fields are null.
 */
public final class ActivityDiscoverBinding {
    /**
     * Set to 0 by the first constructor; the second stores whatever the caller passes, so no other
     * value is enforced here.
     */
    public final int variant;
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewpager2;
    public final ImageView ivCancel;
    public final ImageView ivSearch;
    public final ImageView ivImage;
    public final ImageView ivMask;
    public final ImageView ivSelectedBg;
    public final TextView tvName;

    public ActivityDiscoverBinding(ConstraintLayout root, TabLayout tabLayout, ViewPager2 viewpager2,
            ImageView ivCancel, ImageView ivSearch) {
        this.variant = 0;
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewpager2 = viewpager2;
        this.ivCancel = ivCancel;
        this.ivSearch = ivSearch;
        this.ivImage = null;
        this.ivMask = null;
        this.ivSelectedBg = null;
        this.tvName = null;
    }

    public ActivityDiscoverBinding(ConstraintLayout root, ImageView ivImage, ImageView ivMask,
            ImageView ivSelectedBg, TextView tvName, int variant) {
        this.variant = variant;
        this.root = root;
        this.ivImage = ivImage;
        this.ivMask = ivMask;
        this.ivSelectedBg = ivSelectedBg;
        this.tvName = tvName;
        this.tabLayout = null;
        this.viewpager2 = null;
        this.ivCancel = null;
        this.ivSearch = null;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root has no container layout params until the caller
     * attaches it.
     */
    public static ActivityDiscoverBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(Layout.activity_discover, null, false);
        // id is overwritten before each lookup, so the exception names the first view missing.
        // With tabLayout and viewpager2 found but no cancel icon, the message carries the
        // iv_cancel resource name.
        int id = ViewIds.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
        if (tabLayout != null) {
            id = ViewIds.viewpager2;
            ViewPager2 viewpager2 = ViewBindings.findChildViewById(root, id);
            if (viewpager2 != null) {
                id = ViewIds.iv_cancel;
                ImageView ivCancel = ViewBindings.findChildViewById(root, id);
                if (ivCancel != null) {
                    id = ViewIds.iv_search;
                    ImageView ivSearch = ViewBindings.findChildViewById(root, id);
                    if (ivSearch != null) {
                        // The cast assumes the layout's root is a ConstraintLayout.
                        return new ActivityDiscoverBinding((ConstraintLayout) root, tabLayout, viewpager2, ivCancel, ivSearch);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
