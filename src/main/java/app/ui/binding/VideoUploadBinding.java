/*
 * Inflates the video upload screen and resolves its seven required child views into typed fields
 * in one pass, failing at once if any of them is absent. inflate looks the ids up in a fixed order
 * and hands the resulting array to the private constructor, which casts each slot by position, so
 * the id list and the constructor's indexes must stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_video_upload: the title bar, the video's cover, the upload panel (clUpload:
 * progress bar, its moving thumb and the percentage) and the re-upload button shown after a failure.
 */
public final class VideoUploadBinding {
    public final LinearLayout root;
    public final AITitleBar titleBar;
    public final ImageView ivCover;
    public final FrameLayout clUpload;
    public final ProgressBar progressBar;
    public final ImageView progressThumb;
    public final TextView tvProgress;
    public final TextView btRestart;

    private VideoUploadBinding(LinearLayout root, View[] v) {
        this.root = root;
        this.titleBar = (AITitleBar) v[0];
        this.ivCover = (ImageView) v[1];
        this.clUpload = (FrameLayout) v[2];
        this.progressBar = (ProgressBar) v[3];
        this.progressThumb = (ImageView) v[4];
        this.tvProgress = (TextView) v[5];
        this.btRestart = (TextView) v[6];
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static VideoUploadBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(Layout.activity_video_upload, null, false);
        // Order matters: index 0 is the title bar and index 6 is the re-upload button, matching
        // the casts in the constructor, so adding or moving an id means changing both places.
        int[] ids = {ViewIds.titleBar, ViewIds.iv_cover, R.id.cl_upload, ViewIds.progressbar, ViewIds.thumb,
                ViewIds.tv_progress, R.id.bt_restart};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The first missing view stops the search, and its resource name, not the raw int,
                // goes into the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new VideoUploadBinding((LinearLayout) root, views);
    }
}
