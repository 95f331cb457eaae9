/*
 * Holds either two a0.i_2 instances, from the no-arg constructor, or a panel's views, from the
 * other. Both uses share pendingRequests and completedRequests, which are typed Object so they can
 * take either kind.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class PanelBinding {
    public final Object pendingRequests;
    public final Object completedRequests;
    /**
     * Set only by the view constructor, so they stay null after the no-arg one.
     */
    public Object topLayout, titleText, middleLayout, hintText, bottomLayout;

    public PanelBinding() {
        this.pendingRequests = new a0.i_2<>();
        this.completedRequests = new a0.i_2<>();
    }

    public PanelBinding(LinearLayout layoutTopBar, AppCompatTextView tvTitle, LinearLayout layoutCenterContent, TextView tvSubtitle,
                        LinearLayout layoutMeasureContainer, RecyclerView rvItems, ImageView ivSplashCircle) {
        this.topLayout = layoutTopBar;
        this.titleText = tvTitle;
        this.middleLayout = layoutCenterContent;
        this.hintText = tvSubtitle;
        this.bottomLayout = layoutMeasureContainer;
        // The recycler view and the image view land in the two shared fields, so callers must cast
        // them back to those view types.
        this.pendingRequests = rvItems;
        this.completedRequests = ivSplashCircle;
    }


}
