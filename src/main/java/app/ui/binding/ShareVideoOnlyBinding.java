/*
 * Groups the share dialog's views in a plain holder. Its constructor only stores what it is given,
 * with no lookup, inflation or null check, so each field is exactly the view the caller found. The
 * root is exposed both as a public field and through getRoot, which return the same object.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding of dialog_share_video_only, built by VideoFragment from the views it looked up: the
 * blurred backdrop, the video (or image) being shared with its progress, the close button and the
 * TikTok, save and other share buttons.
 */
public final class ShareVideoOnlyBinding {
    public final ConstraintLayout root;
    public final ImageView btnOther;
    public final ImageView btnSave;
    public final ImageView btnTiktok;
    public final FrameLayout flContent;
    public final FrameLayout flImage;
    public final FrameLayout flVideo;
    public final ImageView image;
    public final BlurView ivBlur;
    public final ImageView ivClose;
    public final ImageView ivWaterMark;
    public final LinearLayout llChooseTitle;
    public final ProgressBar progressImage;
    public final ProgressBar progressVideo;
    public final TextView tvImage;
    public final TextView tvTitle;
    public final TextView tvVideo;
    public final VideoView video;

    /**
     * Takes the root first and then seventeen views in alphabetical order of field name, so
     * callers must pass arguments in that exact order. Swapping two views of the same type, such
     * as the three ImageView buttons, still compiles but binds the wrong view.
     */
    public ShareVideoOnlyBinding(ConstraintLayout root, ImageView btnOther, ImageView btnSave, ImageView btnTiktok,
            FrameLayout flContent, FrameLayout flImage, FrameLayout flVideo, ImageView image, BlurView ivBlur,
            ImageView ivClose, ImageView ivWaterMark, LinearLayout llChooseTitle, ProgressBar progressImage,
            ProgressBar progressVideo, TextView tvImage, TextView tvTitle, TextView tvVideo, VideoView video) {
        this.root = root;
        this.btnOther = btnOther;
        this.btnSave = btnSave;
        this.btnTiktok = btnTiktok;
        this.flContent = flContent;
        this.flImage = flImage;
        this.flVideo = flVideo;
        this.image = image;
        this.ivBlur = ivBlur;
        this.ivClose = ivClose;
        this.ivWaterMark = ivWaterMark;
        this.llChooseTitle = llChooseTitle;
        this.progressImage = progressImage;
        this.progressVideo = progressVideo;
        this.tvImage = tvImage;
        this.tvTitle = tvTitle;
        this.tvVideo = tvVideo;
        this.video = video;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
