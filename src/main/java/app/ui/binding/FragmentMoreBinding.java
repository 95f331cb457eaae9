/*
 * Stores views that were already found, one per final public field, and does no lookups of its
 * own. The public constructor takes them in a fixed order and stores each unchanged. llNoSub and
 * llSub are typed as CustomEventWrapper and RequestWriter rather than as plain views, so their
 * inner views are reached through those objects. There is no bind or inflate, so nothing here
 * checks for null: whatever the caller passes, null included, is what the fields hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * View binding of fragment_more; MoreFragment looks the views up itself and hands them to the
 * constructor, with the subscribed (llSub) and not-subscribed (llNoSub) cards as their own bindings.
 */
public final class FragmentMoreBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout flSub;
    public final ImageView ivGirl;
    public final ImageView ivHistoryRedPoint;
    public final ImageView ivTag;
    public final View lineIns;
    public final View lineTiktok;
    public final View lineX;
    public final LinearLayout llFeedback;
    public final LinearLayout llHelp;
    public final LinearLayout llHelpAndAbout;
    public final LinearLayout llHistory;
    public final LinearLayout llIns;
    public final CustomEventWrapper llNoSub;
    public final LinearLayout llRateUs;
    public final LinearLayout llRestore;
    public final LinearLayout llShare;
    public final RequestWriter llSub;
    public final LinearLayout llTiktok;
    public final LinearLayout llX;
    public final NestedScrollView scrollView;
    public final Space spaceBottom;
    public final TextView tvRestore;
    public final TextView tvTitle;

    /**
     * Parameter order matches field declaration order. Many LinearLayout and View parameters sit
     * side by side, so swapping two of them still compiles but binds the wrong view to a field;
     * call sites must follow this exact order.
     */
    public FragmentMoreBinding(ConstraintLayout rootView, FrameLayout flSub, ImageView ivGirl, ImageView ivHistoryRedPoint,
            ImageView ivTag, View lineIns, View lineTiktok, View lineX, LinearLayout llFeedback, LinearLayout llHelp,
            LinearLayout llHelpAndAbout, LinearLayout llHistory, LinearLayout llIns, CustomEventWrapper llNoSub,
            LinearLayout llRateUs, LinearLayout llRestore, LinearLayout llShare, RequestWriter llSub, LinearLayout llTiktok,
            LinearLayout llX, NestedScrollView scrollView, Space spaceBottom, TextView tvRestore, TextView tvTitle) {
        this.rootView = rootView;
        this.flSub = flSub;
        this.ivGirl = ivGirl;
        this.ivHistoryRedPoint = ivHistoryRedPoint;
        this.ivTag = ivTag;
        this.lineIns = lineIns;
        this.lineTiktok = lineTiktok;
        this.lineX = lineX;
        this.llFeedback = llFeedback;
        this.llHelp = llHelp;
        this.llHelpAndAbout = llHelpAndAbout;
        this.llHistory = llHistory;
        this.llIns = llIns;
        this.llNoSub = llNoSub;
        this.llRateUs = llRateUs;
        this.llRestore = llRestore;
        this.llShare = llShare;
        this.llSub = llSub;
        this.llTiktok = llTiktok;
        this.llX = llX;
        this.scrollView = scrollView;
        this.spaceBottom = spaceBottom;
        this.tvRestore = tvRestore;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
