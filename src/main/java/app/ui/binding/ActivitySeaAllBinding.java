/*
 * Inflates the see-all screen and keeps its back icon, title, grid and loading spinner as final
 * fields. The constructor is private, so inflate is the only way to get one. It returns only when
 * all four views were found and otherwise throws with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_sea_all: every style of one category, a paged grid under a title bar.
 */
public final class ActivitySeaAllBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final ProgressBar loading;

    private ActivitySeaAllBinding(ConstraintLayout root, ImageView ivBack, TextView tvTitle, RecyclerView recyclerView, ProgressBar loading) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
        this.loading = loading;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySeaAllBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root, for example as an activity's
        // content.
        View root = inflater.inflate(Layout.activity_sea_all, null, false);
        // Lookups run back icon, title, grid, spinner. id keeps the one last tried, which is the
        // one the exception names.
        int id = ViewIds.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(root, id);
        if (ivBack != null) {
            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                id = ViewIds.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    // The spinner is found under video_loading, an id that does not follow the
                    // field's name.
                    id = ViewIds.video_loading;
                    ProgressBar loading = ViewBindings.findChildViewById(root, id);
                    if (loading != null) {
                        // Assumes a ConstraintLayout root.
                        return new ActivitySeaAllBinding((ConstraintLayout) root, ivBack, tvTitle, recyclerView, loading);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
