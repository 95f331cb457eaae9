/*
 * Holds eight child views of a panel plus its root: a content frame, an icon, an action row, a
 * close icon, an overlay frame, a message text, a title and a view stub.
 */
package app.ui.binding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResultPanelBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final LinearLayout actionLayout;
    public final AppCompatImageView closeIcon;
    public final FrameLayout overlayFrame;
    public final TextView messageText;
    public final AppCompatTextView titleText;
    public final ViewStub stubView;

    /**
     * Of twelve arguments, descriptionText, verificationInstruction and yesText are dropped.
     * verificationTitle is stored as titleText and fullscreenLoadingStub as stubView. The stub is
     * kept as the ViewStub itself, so its layout exists only once it has been inflated.
     */
    public ResultPanelBinding(ConstraintLayout rootView, FrameLayout contentFrame, TextView descriptionText, ImageView iconImage, LinearLayout actionLayout, AppCompatImageView closeIcon, FrameLayout overlayFrame, TextView messageText, AppCompatTextView verificationTitle, AppCompatTextView verificationInstruction, TextView yesText, ViewStub fullscreenLoadingStub) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.actionLayout = actionLayout;
        this.closeIcon = closeIcon;
        this.overlayFrame = overlayFrame;
        this.messageText = messageText;
        this.titleText = verificationTitle;
        this.stubView = fullscreenLoadingStub;
    }
}
