/*
 * Holds direct references to the views of the pay page so callers reach them without repeated
 * lookups. Either inflate overload creates the layout and passes it to bind, which finds each of
 * the eleven views by id, throws on the first one missing, and hands them with the root to the
 * private constructor. bind can also be called on a view inflated elsewhere. The binding keeps no
 * state beyond these final references, so one instance stays tied to the view tree it was built
 * from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.comm.view.AITitleBar;
import com.stx.xhb.xbanner.XBanner;

/**
 * View binding of activity_christmas_one_pay: the pack's pay page with its banner, prices and continue button.
 */
public final class ActivityChristmasOnePayBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as the layout's
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final AITitleBar titleBarFl;
    public final TextView titleTv;
    public final TextView descTv;
    public final XBanner xbanner;
    public final ImageView loadingProductProgressIv;
    public final LinearLayout prizeDescLl;
    public final TextView prizeDes1Tv;
    public final TextView prizeDes2Tv;
    public final TextView prizeDes3Tv;
    public final LinearLayout llContinue;
    public final TextView tvTryNow;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityChristmasOnePayBinding(ConstraintLayout rootView, AITitleBar titleBarFl, TextView titleTv, TextView descTv, XBanner xbanner, ImageView loadingProductProgressIv, LinearLayout prizeDescLl, TextView prizeDes1Tv, TextView prizeDes2Tv, TextView prizeDes3Tv, LinearLayout llContinue, TextView tvTryNow) {
        this.rootView = rootView;
        this.titleBarFl = titleBarFl;
        this.titleTv = titleTv;
        this.descTv = descTv;
        this.xbanner = xbanner;
        this.loadingProductProgressIv = loadingProductProgressIv;
        this.prizeDescLl = prizeDescLl;
        this.prizeDes1Tv = prizeDes1Tv;
        this.prizeDes2Tv = prizeDes2Tv;
        this.prizeDes3Tv = prizeDes3Tv;
        this.llContinue = llContinue;
        this.tvTryNow = tvTryNow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a parent;
     * attachToParent is false, so no parent is needed.
     */
    public static ActivityChristmasOnePayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand only when
     * attachToParent is true. parent is still passed so the root gets layout params generated from
     * it. With attachToParent true, a null parent makes addView throw.
     */
    public static ActivityChristmasOnePayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.activity_christmas_one_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks views up in declaration order and stops at the first missing one. For example, a
     * layout lacking xbanner fails after titleBarFl, titleTv and descTv were found. id is
     * reassigned before each lookup, so the message always reports the id just tried, turned by
     * getResourceName into its readable resource name.
     */
    public static ActivityChristmasOnePayBinding bind(View root) {
        int id = 0;
        id = ViewIds.titleBarFl;
        AITitleBar titleBarFl = root.findViewById(id);
        if (titleBarFl == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.titleTv;
        TextView titleTv = root.findViewById(id);
        if (titleTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.descTv;
        TextView descTv = root.findViewById(id);
        if (descTv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.xbanner;
        XBanner xbanner = root.findViewById(id);
        if (xbanner == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.loadingProductProgressIv;
        ImageView loadingProductProgressIv = root.findViewById(id);
        if (loadingProductProgressIv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.prizeDescLl;
        LinearLayout prizeDescLl = root.findViewById(id);
        if (prizeDescLl == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.prizeDes1Tv;
        TextView prizeDes1Tv = root.findViewById(id);
        if (prizeDes1Tv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.prizeDes2Tv;
        TextView prizeDes2Tv = root.findViewById(id);
        if (prizeDes2Tv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.prizeDes3Tv;
        TextView prizeDes3Tv = root.findViewById(id);
        if (prizeDes3Tv == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.llContinue;
        LinearLayout llContinue = root.findViewById(id);
        if (llContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ViewIds.tvTryNow;
        TextView tvTryNow = root.findViewById(id);
        if (tvTryNow == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException here, after all lookups have succeeded.
        return new ActivityChristmasOnePayBinding((ConstraintLayout) root, titleBarFl, titleTv, descTv, xbanner, loadingProductProgressIv, prizeDescLl, prizeDes1Tv, prizeDes2Tv, prizeDes3Tv, llContinue, tvTryNow);
    }
}
