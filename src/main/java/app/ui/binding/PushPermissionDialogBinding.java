/*
 * Fields are set once from the constructor arguments with no null checks, so each holds whatever
 * view the caller found, null included. No inflation or id lookup happens in this class. The root
 * is private and reached only through getRoot, while the rest are public finals for direct reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import eightbitlab.com.blurview.BlurView;

/**
 * View binding of dialog_request_push_permission; the dialog looks its views up itself and hands them to the constructor.
 */
public final class PushPermissionDialogBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clContent;
    public final ImageView imgUnlimited;
    public final BlurView ivBlur;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final TextView tvYes;

    public PushPermissionDialogBinding(ConstraintLayout rootView, ConstraintLayout clContent, ImageView imgUnlimited, BlurView ivBlur, TextView tvCancel, TextView tvContent, TextView tvTitle, TextView tvYes) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.imgUnlimited = imgUnlimited;
        this.ivBlur = ivBlur;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvYes = tvYes;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
