package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root, icon cover as icon and title text as caption.
 */
public final class CardBinding2 {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView caption;

    /**
     * The background layout, cover, hot icon, description and hot text views are dropped.
     */
    public CardBinding2(ConstraintLayout constraintLayout, ConstraintLayout clTransBack, ImageView ivCover, ImageView ivHot, ImageView ivIconCover, TextView tvDesc, TextView tvTitle, TextView tvTxtHot) {
        this.rootView = constraintLayout;
        this.icon = ivIconCover;
        this.caption = tvTitle;
    }
}
