/*
 * Inflates the video trim screen and binds its views into final fields. inflate checks nine
 * required views in a fixed order and throws with the first missing one's resource name. The
 * private constructor then stores the frame list and the position marker each under two names and
 * fetches trimFrame without any check. The root is a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_video_trim: the title bar, the video being trimmed with its play icon, the
 * selected length, the strip of frames (videoFramesRecyclerView, also read as frameRecycler) under
 * the range bar's container and its position marker (positionIcon, also read as progressView), the frame marking the
 * trimmed range (trimFrame), and the cancel and confirm buttons.
 */
public final class VideoTrimBinding {
    public final LinearLayout root;
    public final AITitleBar titleBar;
    public final VideoView videoView;
    public final ImageView iconVideoPlay;
    public final TextView videoDur;
    public final RecyclerView videoFramesRecyclerView;
    public final RecyclerView frameRecycler;
    public final FrameLayout seekBarContainer;
    public final ImageView positionIcon;
    public final ImageView progressView;
    public final TextView cancelView;
    public final TextView confirmView;
    /**
     * Found with plain findViewById in the constructor, so it is null when the layout lacks
     * trimFrame and raises no error.
     */
    public final View trimFrame;

    /**
     * One RecyclerView and one ImageView each fill two fields, so the aliases can never point at
     * different views.
     */
    private VideoTrimBinding(LinearLayout root, AITitleBar titleBar, VideoView videoView, ImageView iconVideoPlay,
            TextView videoDur, RecyclerView frames, FrameLayout seekBarContainer, ImageView positionIcon,
            TextView cancelView, TextView confirmView) {
        this.root = root;
        this.titleBar = titleBar;
        this.videoView = videoView;
        this.iconVideoPlay = iconVideoPlay;
        this.videoDur = videoDur;
        this.videoFramesRecyclerView = frames;
        this.frameRecycler = frames;
        this.seekBarContainer = seekBarContainer;
        this.positionIcon = positionIcon;
        this.progressView = positionIcon;
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.trimFrame = root.findViewById(R.id.trimFrame);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static VideoTrimBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        View root = inflater.inflate(Layout.activity_video_trim, null, false);
        // Nine ids in constructor order; seekBarLayout feeds seekBarContainer and btn_confirm
        // feeds confirmView, so the ids here need not match the field names.
        int[] ids = {ViewIds.titleBar, ViewIds.videoView, ViewIds.icon_video_play, ViewIds.videoDur,
                ViewIds.video_frames_recyclerView, ViewIds.seekBarLayout, ViewIds.positionIcon, ViewIds.cancel_view,
                ViewIds.btn_confirm};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Casts follow the id order; views[5] must be a FrameLayout and the root a LinearLayout.
        return new VideoTrimBinding((LinearLayout) root, (AITitleBar) views[0], (VideoView) views[1], (ImageView) views[2],
                (TextView) views[3], (RecyclerView) views[4], (FrameLayout) views[5], (ImageView) views[6],
                (TextView) views[7], (TextView) views[8]);
    }
}
