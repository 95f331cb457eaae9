/*
 * Holds the views of a layout built around a blur view, and keeps only the root and that blur view
 * out of the twelve views its constructor takes.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import eightbitlab.com.blurview.BlurView;

public final class BlurLayoutBinding {
    public final ConstraintLayout rootView;
    public final BlurView blurView;
    /** The same blur view under the name the no-face dialog reads. */
    public final BlurView ivBlur;

    /**
     * Only rootView and blurView are stored, blurView in both fields. The other ten arguments are
     * never read, so callers may pass null for them.
     */
    public BlurLayoutBinding(ConstraintLayout rootView, Guideline endOfCloseIcon, ImageView endIcon, BlurView blurView, BlurView blurViewBg, ImageView ivApp, ImageView ivIcon, ImageView ivMoreLines, ImageView ivMoreShare, Space lineSplit, TextView tvMessage, TextView tvTime) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.ivBlur = blurView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
