/*
 * Carries the rating dialog's views, which the caller hands in through the public constructor;
 * there is no inflate or bind. The constructor keeps a subset of its arguments as fields and sets
 * three more fields to the same Group objects under second names. A ConstraintLayout Group applies
 * the visibility set on it to every view it references, so showing or hiding one Group field
 * changes a whole set of views.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding of dialog_evaluate_app, the rating dialog: rate us, dislike, later, and the feedback form
 * shown after a dislike.
 */
public final class EvaluateAppDialogBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Group defaultGroup;
    @NonNull
    public final EditText edFeedback;
    @NonNull
    public final Group feedbackGroup;
    @NonNull
    public final ConstraintLayout feedbackView;
    @NonNull
    public final Group hintGroup;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final BlurView ivContentBlurBg;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDislike;
    @NonNull
    public final TextView tvHintFirst;
    @NonNull
    public final TextView tvHintSecond;
    @NonNull
    public final TextView tvLater;
    @NonNull
    public final TextView tvRateUs;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;
    /** The rating content, its hint icons and the feedback content, under the names the dislike click uses. */
    @NonNull
    public final Group vgContent;
    @NonNull
    public final Group vgBgIcons;
    @NonNull
    public final Group vgSuccessContent;

    /**
     * Stores only the views exposed as fields. The guideline, background, line, tag, light, spacer
     * and tag-text arguments are not kept and cannot be reached through the binding.
     */
    public EvaluateAppDialogBinding(@NonNull ConstraintLayout root, @NonNull Group defaultGroup, @NonNull EditText edFeedback,
            @NonNull Group feedbackGroup, @NonNull ConstraintLayout feedbackView, @NonNull Guideline guideline,
            @NonNull Group hintGroup, @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull BlurView ivContentBlurBg,
            @NonNull ImageView ivLine, @NonNull ImageView ivTag, @NonNull ImageView leftLight, @NonNull ImageView rightLight,
            @NonNull Space spacer, @NonNull TextView tvContent, @NonNull TextView tvDislike, @NonNull TextView tvHintFirst,
            @NonNull TextView tvHintSecond, @NonNull TextView tvLater, @NonNull TextView tvRateUs, @NonNull TextView tvSubmit,
            @NonNull TextView tvTag, @NonNull TextView tvTitle) {
        this.root = root;
        this.defaultGroup = defaultGroup;
        this.edFeedback = edFeedback;
        this.feedbackGroup = feedbackGroup;
        // vgContent, vgBgIcons and vgSuccessContent are the same objects as defaultGroup,
        // hintGroup and feedbackGroup, so a visibility change made through either name shows under
        // both.
        this.vgContent = defaultGroup;
        this.vgBgIcons = hintGroup;
        this.vgSuccessContent = feedbackGroup;
        this.feedbackView = feedbackView;
        this.hintGroup = hintGroup;
        this.ivClose = ivClose;
        this.ivContentBlurBg = ivContentBlurBg;
        this.tvContent = tvContent;
        this.tvDislike = tvDislike;
        this.tvHintFirst = tvHintFirst;
        this.tvHintSecond = tvHintSecond;
        this.tvLater = tvLater;
        this.tvRateUs = tvRateUs;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
