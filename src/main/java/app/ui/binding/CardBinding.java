/*
 * Carries the root, icon, title and subtitle views of one card, filled only by the constructor
 * from views the caller has already found.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding {
    public final ConstraintLayout rootView;
    public final ImageView iconIv;
    public final TextView subtitleTv;
    public final TextView titleTv;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public CardBinding(
            ConstraintLayout rootView_,
            ImageView icon,
            LinearLayoutCompat content,
            TextView title,
            TextView subtitle,
            TextView description
)
    {
        this.rootView = rootView_;
        this.iconIv = icon;
        this.titleTv = title;
        this.subtitleTv = subtitle;
    }
}
