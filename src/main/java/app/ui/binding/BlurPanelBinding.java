/*
 * Keeps four of the thirteen views passed to its constructor: the root, the blur view, one text
 * view and one image view, the last two under the generic names titleText and icon.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import eightbitlab.com.blurview.BlurView;

public final class BlurPanelBinding {
    public final ConstraintLayout rootView;
    public final BlurView blurView;
    public final TextView titleText;
    public final ImageView icon;

    public BlurPanelBinding(ConstraintLayout rootView, Guideline endOfCloseIcon, ImageView endIcon, BlurView blurView, ImageView ivApp, ImageView ivIcon, ImageView ivMoreLines, Space lineSplit, TextView tvContent, TextView tvMessage, TextView tvTime, ImageView ivMoreShare, ImageView isLikedDoneShare) {
        this.rootView = rootView;
        this.blurView = blurView;
        // titleText is the time text view and icon is the share image. The remaining nine
        // arguments are not kept and may be null.
        this.titleText = tvTime;
        this.icon = ivMoreShare;
    }
}
