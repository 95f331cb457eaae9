/*
 * Holds final references to a root ConstraintLayout and some LinearLayout and TextView children of
 * one screen. The constructor is the only way to fill them and does no lookup, so callers must
 * find the views first and pass them in positional order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.comm.view.AITitleBar;

public final class ActivityBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final TextView subtitleTv;
    public final TextView titleTv;



    /**
     * Each field receives the argument at its matching position as given, with no null check, and
     * it cannot be reassigned afterwards.
     */
    public ActivityBinding(
            ConstraintLayout rootView_,
            ImageView appBarSettingsImage,
            LinearLayout firstLayout_,
            LinearLayout secondLayout_,
            LinearLayout extra1Layout,
            LinearLayout thirdLayout_,
            LinearLayout fourthLayout_,
            AITitleBar aiTitleBar,
            TextView extraTitleTv,
            TextView titleTv_,
            TextView subtitleTv_)
    {

        this.rootView = rootView_;
        this.firstLayout = firstLayout_;
        this.secondLayout = secondLayout_;

        this.thirdLayout = thirdLayout_;
        this.fourthLayout = fourthLayout_;
        this.titleTv = titleTv_;
        this.subtitleTv = subtitleTv_;
    }

}
