/*
 * Inflates or binds fragment_generation_video_result and holds the close button, style name, share
 * row, style list and a nested VideoResultBinding for the result video. bind finds every required
 * view through find, which throws on the first one missing. It also wraps the video_result view in
 * its own binding before the constructor runs. The constructor then copies two of that child
 * binding's views into downloading and ivVideoPlay, so they are the same objects as
 * videoResult.loading and videoResult.replayButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

/**
 * View binding of fragment_generation_video_result: the style name, close and share buttons, the
 * result video (video_result) and the style list. downloading and ivVideoPlay are the result video's
 * spinner and replay button.
 */
public final class FragmentGenerationVideoResultBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvName;
    public final LinearLayout llShare;
    public final VideoResultBinding videoResult;
    public final RecyclerView listview;
    public final ProgressBar downloading;
    public final ImageView ivVideoPlay;

    private FragmentGenerationVideoResultBinding(LinearLayout rootView, ImageView ivClose, TextView tvName,
            LinearLayout llShare, VideoResultBinding videoResult, RecyclerView listview) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvName = tvName;
        this.llShare = llShare;
        this.videoResult = videoResult;
        this.listview = listview;
        this.downloading = videoResult.loading;
        this.ivVideoPlay = videoResult.replayButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGenerationVideoResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_generation_video_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The method is generic so each call site gets the type it needs without an explicit cast. T
     * is inferred from the constructor parameter, so a view of the wrong class fails with
     * ClassCastException at that call.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static FragmentGenerationVideoResultBinding bind(View root) {
        // Arguments are evaluated left to right, so lookups fail in the order close, name, share,
        // video, list, and the first missing view stops the rest.
        return new FragmentGenerationVideoResultBinding((LinearLayout) root, find(root, ViewIds.iv_close),
                find(root, ViewIds.tv_name), find(root, ViewIds.ll_share),
                VideoResultBinding.bind(find(root, ViewIds.video_result)), find(root, ViewIds.listview));
    }
}
