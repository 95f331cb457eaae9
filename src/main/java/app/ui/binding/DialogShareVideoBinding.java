/*
 * Inflates the share sheet and requires all fifteen of its child views before building the
 * binding. The one-argument inflate delegates to the three-argument form, which builds the view
 * without attaching it, attaches it by hand when asked and passes the root to bind. bind looks up
 * each id through find, which throws with the resource name of the first missing view. It then
 * hands the views to the private constructor, which also fills the alias fields from the same
 * objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;

import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_share_video: the video and image tabs of the share sheet, each with its
 * preview, and the save, TikTok and more buttons. The tab listeners read some views by other names
 * (o/imageTab, p/videoTab, g/videoContent, f/imageContent, q/videoPlayer).
 */
public final class DialogShareVideoBinding {
    private final ConstraintLayout rootView;
    public final BlurView ivBlur;
    public final ImageView ivClose;
    public final TextView tvVideo;
    public final TextView tvImage;
    public final FrameLayout videoContent;
    public final FrameLayout imageContent;
    public final VideoView video;
    public final ProgressBar progressVideo;
    public final ImageView image;
    public final ImageView ivWaterMark;
    public final ProgressBar progressImage;
    public final TextView hintGroup;
    public final TextView btnSave;
    public final TextView btnTiktok;
    public final TextView btnOther;

    /**
     * These are aliases only: each of these eight fields is the same object as a field above, so
     * visibility or listeners set through either name act on one view.
     */
    public final TextView o;
    public final TextView imageTab;
    public final TextView p;
    public final TextView videoTab;
    public final FrameLayout g;
    public final FrameLayout f;
    public final VideoView q;
    public final VideoView videoPlayer;

    private DialogShareVideoBinding(ConstraintLayout rootView, BlurView ivBlur, ImageView ivClose, TextView tvVideo,
            TextView tvImage, FrameLayout videoContent, FrameLayout imageContent, VideoView video,
            ProgressBar progressVideo, ImageView image, ImageView ivWaterMark, ProgressBar progressImage,
            TextView hintGroup, TextView btnSave, TextView btnTiktok, TextView btnOther) {
        this.rootView = rootView;
        this.ivBlur = ivBlur;
        this.ivClose = ivClose;
        this.tvVideo = tvVideo;
        this.tvImage = tvImage;
        this.videoContent = videoContent;
        this.imageContent = imageContent;
        this.video = video;
        this.progressVideo = progressVideo;
        this.image = image;
        this.ivWaterMark = ivWaterMark;
        this.progressImage = progressImage;
        this.hintGroup = hintGroup;
        this.btnSave = btnSave;
        this.btnTiktok = btnTiktok;
        this.btnOther = btnOther;
        this.o = tvImage;
        this.imageTab = tvImage;
        this.p = tvVideo;
        this.videoTab = tvVideo;
        this.g = videoContent;
        this.f = imageContent;
        this.q = video;
        this.videoPlayer = video;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogShareVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogShareVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.dialog_share_video, parent, false);
        // The parent must be non-null when attachToParent is true; during inflation it only
        // supplied layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * T is inferred from the constructor parameter that each result feeds. A view of another class
     * therefore fails with ClassCastException at the call in bind, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static DialogShareVideoBinding bind(View root) {
        // Arguments are evaluated left to right, so when several ids are missing the exception
        // names the one earliest in this list. The root itself must be a ConstraintLayout.
        return new DialogShareVideoBinding((ConstraintLayout) root, find(root, ViewIds.iv_blur), find(root, ViewIds.iv_close),
                find(root, ViewIds.tv_video), find(root, ViewIds.tv_image), find(root, ViewIds.fl_video),
                find(root, ViewIds.fl_image), find(root, ViewIds.video), find(root, ViewIds.progress_video),
                find(root, ViewIds.image), find(root, ViewIds.iv_water_mark), find(root, ViewIds.progress_image),
                find(root, ViewIds.hintGroup), find(root, ViewIds.btnSave), find(root, ViewIds.btnTiktok),
                find(root, ViewIds.btnOther));
    }
}
