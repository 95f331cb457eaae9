/*
 * Inflates the see-all video screen and keeps its close icon, title, player, row of styles and
 * generate button as final fields. inflate is the only way to build one. It checks five required
 * views in order and throws with the resource name of the first one it cannot find, so a returned
 * binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_sea_all_video: the video styles of one category, the selected one playing
 * in cover (its background covers the player until the first frame shows), the row of styles and
 * the generate button.
 */
public final class ActivitySeaAllVideoBinding {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final TextView tvTitle;
    /**
     * Named cover but found under the videoView id, so it is the player itself, not an image.
     */
    public final VideoView cover;
    public final RecyclerView recycler;
    public final TextView tvGenerate;

    private ActivitySeaAllVideoBinding(ConstraintLayout root, ImageView ivClose, TextView tvTitle, VideoView cover,
            RecyclerView recycler, TextView tvGenerate) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.cover = cover;
        this.recycler = recycler;
        this.tvGenerate = tvGenerate;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivitySeaAllVideoBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        View root = inflater.inflate(Layout.activity_sea_all_video, null, false);
        // id tracks the lookup in progress. With the close icon and title present but no
        // videoView, the exception names videoView.
        int id = ViewIds.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(root, id);
        if (ivClose != null) {
            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                id = ViewIds.videoView;
                VideoView cover = ViewBindings.findChildViewById(root, id);
                if (cover != null) {
                    // tv_title and other ids here are also used by other layouts;
                    // findChildViewById searches only this root's children, so those layouts do
                    // not interfere.
                    id = ViewIds.recycler;
                    RecyclerView recycler = ViewBindings.findChildViewById(root, id);
                    if (recycler != null) {
                        id = ViewIds.tv_generate;
                        TextView tvGenerate = ViewBindings.findChildViewById(root, id);
                        if (tvGenerate != null) {
                            // Assumes the root is a ConstraintLayout.
                            return new ActivitySeaAllVideoBinding((ConstraintLayout) root, ivClose, tvTitle, cover, recycler, tvGenerate);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
