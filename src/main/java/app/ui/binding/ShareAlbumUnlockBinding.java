/*
 * Binds an inflated activity_chri_share_un_lock root to the views the share-to-unlock screen
 * drives. bind resolves all ten children through find, in argument order, and the private
 * constructor stores them, so a returned binding holds no null field. Ids come from both R.id and
 * ViewIds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;

/**
 * View binding of activity_chri_share_un_lock: the album video being made, its loading and done
 * titles, and the share-to-TikTok button (tagView with its icon and label).
 */
public final class ShareAlbumUnlockBinding {
    private final ConstraintLayout rootView;
    public final TextView tvLoadingTitle;
    public final TextView tvDoneTitle;
    public final TextView tvDoneDesc;
    public final VideoView video;
    public final ProgressBar progressVideo;
    public final TextView tvSb;
    public final View tagView;
    public final ImageView ivShareTik;
    public final TextView tvShareTik;
    public final TextView tvHint;

    private ShareAlbumUnlockBinding(ConstraintLayout rootView, TextView tvLoadingTitle, TextView tvDoneTitle,
            TextView tvDoneDesc, VideoView video, ProgressBar progressVideo, TextView tvSb, View tagView,
            ImageView ivShareTik, TextView tvShareTik, TextView tvHint) {
        this.rootView = rootView;
        this.tvLoadingTitle = tvLoadingTitle;
        this.tvDoneTitle = tvDoneTitle;
        this.tvDoneDesc = tvDoneDesc;
        this.video = video;
        this.progressVideo = progressVideo;
        this.tvSb = tvSb;
        this.tagView = tagView;
        this.ivShareTik = ivShareTik;
        this.tvShareTik = tvShareTik;
        this.tvHint = tvHint;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Generic lookup that throws NullPointerException with the resource name of a missing id. T is
     * inferred from the constructor parameter each call feeds, so a view of the wrong class shows
     * up as a ClassCastException at that argument rather than here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * Java evaluates arguments left to right, and the root cast is the first argument, so a root
     * that is not a ConstraintLayout fails before any child lookup. The lookups then run in order
     * and stop at the first missing id.
     */
    public static ShareAlbumUnlockBinding bind(View root) {
        return new ShareAlbumUnlockBinding((ConstraintLayout) root,
                find(root, R.id.tv_loadingTitle),
                find(root, ViewIds.tv_doneTitle),
                find(root, ViewIds.tv_doneDesc),
                find(root, ViewIds.video),
                find(root, ViewIds.progress_video),
                find(root, ViewIds.tv_sb),
                find(root, R.id.tagView),
                find(root, ViewIds.iv_shareTik),
                find(root, R.id.tv_shareTik),
                find(root, ViewIds.tv_hint));
    }
}
