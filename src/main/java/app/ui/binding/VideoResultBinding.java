/*
 * Inflates or binds video_result and keeps the six children the result player works with. Both
 * ways of creating it end in bind, which resolves every child through find and passes them to the
 * private constructor, so a returned binding has no null view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of video_result: the result video with its cover, replay button, download spinner
 * and save button.
 */
public final class VideoResultBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final VideoView videoView;
    public final ImageView cover;
    public final ImageView replayButton;
    public final ProgressBar loading;
    public final LinearLayout llVideoSave;

    private VideoResultBinding(FrameLayout rootView, FrameLayout container, VideoView videoView, ImageView cover,
            ImageView replayButton, ProgressBar loading, LinearLayout llVideoSave) {
        this.rootView = rootView;
        this.container = container;
        this.videoView = videoView;
        this.cover = cover;
        this.replayButton = replayButton;
        this.loading = loading;
        this.llVideoSave = llVideoSave;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static VideoResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.video_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the missing id's resource. T comes from the constructor
     * parameter each call fills, so a view of the wrong class shows up as a ClassCastException at
     * that call in bind.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * The FrameLayout cast of root is the first argument, so it runs before any lookup. The six
     * lookups then go in constructor order and stop at the first missing id.
     */
    public static VideoResultBinding bind(View root) {
        return new VideoResultBinding((FrameLayout) root, find(root, ViewIds.container), find(root, ViewIds.video_view),
                find(root, ViewIds.iv_cover), find(root, ViewIds.iv_video_play), find(root, ViewIds.downloading),
                find(root, ViewIds.ll_video_save));
    }
}
