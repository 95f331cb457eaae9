/*
 * Inflates the generating screen's layout with no parent and gathers its views into final fields,
 * so screen code reads widgets through one object instead of repeated id lookups. inflate checks
 * each required view in a fixed order. Partway through, it descends into the recommendGroup
 * subtree, checks its banner, indicator and space, and builds the value that recommendContainer
 * holds; then it goes back to the root for the rest. The first missing view stops the walk and
 * raises a NullPointerException naming that id; otherwise every field of the returned instance is
 * non-null. The constructor only assigns what inflate passes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import com.example.aiart.ui.generate.FixBugImageView;
import com.example.aiart.ui.view.scrollingpagerindicator.ScrollingPagerIndicator;
import com.google.android.gms.internal.ads.ow;
import androidx.viewbinding.ViewBindings;
import com.stx.xhb.xbanner.XBanner;

public final class GeneratingBinding {
    /**
     * Root of the inflated tree. Every other field comes from a lookup beneath it, and the
     * recommend children sit one level further in, under the recommendGroup view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Looked up as bg_speedButton, the first view inflate checks, so a layout without it fails
     * before anything else is examined.
     */
    @NonNull
    public final ImageView speedButtonBackground;
    /**
     * Looked up as cl_generating_content and must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout generatingContent;
    /**
     * Looked up as fl_generation.
     */
    @NonNull
    public final FrameLayout generationContainer;
    /**
     * Looked up as iv1. The field name differs from the id, so search for the id when tracing it
     * in the layout.
     */
    @NonNull
    public final ImageView firstImage;
    /**
     * Looked up as iv_anim.
     */
    @NonNull
    public final ImageView animImage;
    /**
     * Looked up as iv_close, a separate view from closeGeneratingButton; the id in a missing-view
     * message tells the two apart.
     */
    @NonNull
    public final AppCompatImageView closeButton;
    /**
     * Looked up as iv_close_generating.
     */
    @NonNull
    public final AppCompatImageView closeGeneratingButton;
    /**
     * Looked up as iv_generating_preview. The layout must declare FixBugImageView at this id, or
     * the cast in inflate throws ClassCastException.
     */
    @NonNull
    public final FixBugImageView generatingPreview;
    /**
     * Looked up as iv_generation.
     */
    @NonNull
    public final AppCompatImageView generationImage;
    /**
     * Looked up as iv_original, with the same FixBugImageView requirement as generatingPreview.
     */
    @NonNull
    public final FixBugImageView originalPreview;
    /**
     * Looked up as lav_progress_anim and typed as AppCompatImageView, so the view at that id must
     * be one or a subclass.
     */
    @NonNull
    public final AppCompatImageView progressAnimation;
    /**
     * Looked up as pb_generating_progress.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Looked up as placeholderGroup. Despite the name it is a ConstraintLayout, not a Group.
     */
    @NonNull
    public final ConstraintLayout placeholderGroup;
    /**
     * Built in inflate from the recommendGroup view, cast to ConstraintLayout, and its bannerView,
     * indicator and space children. Those children are reachable only through this value, not
     * through fields here.
     */
    @NonNull
    public final ow recommendContainer;
    /**
     * Looked up as spaceTop, the first root-level lookup after the recommend subtree.
     */
    @NonNull
    public final Space spaceTop;
    /**
     * A ConstraintLayout Group. Changing its visibility or elevation applies to every view it
     * references.
     */
    @NonNull
    public final Group speedButtonGroup;
    /**
     * Looked up as tv_content.
     */
    @NonNull
    public final AppCompatTextView tvContent;
    /**
     * Looked up as tv_generating_time.
     */
    @NonNull
    public final AppCompatTextView tvGeneratingTime;
    /**
     * Looked up as tvOK, with a capital K in the id.
     */
    @NonNull
    public final AppCompatTextView tvOk;
    /**
     * Looked up as tv_progress.
     */
    @NonNull
    public final TextView tvProgress;
    /**
     * Looked up as tv_speedButton.
     */
    @NonNull
    public final TextView tvSpeedButton;
    /**
     * Looked up as tv_speeding.
     */
    @NonNull
    public final TextView tvSpeeding;
    /**
     * Looked up as view_empty, the last check before the binding is built.
     */
    @NonNull
    public final ConstraintLayout emptyView;

    /**
     * Parameters follow inflate's lookup order, and many share a type. Swapping two arguments in
     * the call inside inflate still compiles but binds the wrong widget. Arguments are stored as
     * given with no null checks; the non-null guarantee comes only from inflate.
     */
    public GeneratingBinding(ConstraintLayout rootLayout,
                              ImageView speedButtonBackground, CardView originalCard,
                              ConstraintLayout generatingContent, FrameLayout generationContainer,
                              ImageView firstImage, ImageView animImage, AppCompatImageView closeButton,
                              AppCompatImageView closeGeneratingButton, FixBugImageView generatingPreview,
                              AppCompatImageView generationImage, ImageView leftImage,
                              FixBugImageView originalPreview, ImageView rightImage,
                              ImageView speedButtonImage, AppCompatImageView progressAnimation, ProgressBar progressBar,
                              ConstraintLayout placeholderGroup, ow recommendContainer,
                              Space spaceTop,
                              Group speedButtonGroup, AppCompatTextView tvContent, AppCompatTextView generatingLabel,
                              AppCompatTextView tvGeneratingTime, AppCompatTextView tvOk,
                              TextView tvProgress, TextView tvSpeedButton, TextView tvSpeeding,
                              ConstraintLayout emptyView) {
        this.rootLayout = rootLayout;
        this.speedButtonBackground = speedButtonBackground;
        this.generatingContent = generatingContent;
        this.generationContainer = generationContainer;
        this.firstImage = firstImage;
        this.animImage = animImage;
        this.closeButton = closeButton;
        this.closeGeneratingButton = closeGeneratingButton;
        this.generatingPreview = generatingPreview;
        this.generationImage = generationImage;
        this.originalPreview = originalPreview;
        this.progressAnimation = progressAnimation;
        this.progressBar = progressBar;
        this.placeholderGroup = placeholderGroup;
        this.recommendContainer = recommendContainer;
        this.spaceTop = spaceTop;
        this.speedButtonGroup = speedButtonGroup;
        this.tvContent = tvContent;
        this.tvGeneratingTime = tvGeneratingTime;
        this.tvOk = tvOk;
        this.tvProgress = tvProgress;
        this.tvSpeedButton = tvSpeedButton;
        this.tvSpeeding = tvSpeeding;
        this.emptyView = emptyView;
    }

    /**
     * Inflates with a null parent and attachToRoot false. The returned root is detached, and its
     * XML layout attributes are not turned into LayoutParams until it is added to a parent.
     */
    @NonNull
    public static GeneratingBinding inflate(@NonNull LayoutInflater inflater) {
        // Stays null until all three children of the recommend subtree are found. The check after
        // the nested block uses it to tell a failure inside that subtree from one further on.
        ow recommendGroup = null;

        // The layout's root must be a ConstraintLayout, because the return statement casts it.
        View root = inflater.inflate(Layout.activity_generating, null, false);
        // i is set to each id just before its lookup. On failure it holds the id of the first view
        // not found, and the error message names it.
        int i = ViewIds.bg_speedButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, i);
        if (imageView != null) {
            i = ViewIds.card_original;
            CardView cardView = (CardView) ViewBindings.findChildViewById(root, i);
            if (cardView != null) {
                i = ViewIds.cl_generating_content;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, i);
                if (constraintLayout != null) {
                    i = ViewIds.fl_generation;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, i);
                    if (frameLayout != null) {
                        i = ViewIds.iv1;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, i);
                        if (imageView2 != null) {
                            i = ViewIds.iv_anim;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, i);
                            if (imageView3 != null) {
                                i = ViewIds.iv_close;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                                if (appCompatImageView != null) {
                                    i = ViewIds.iv_close_generating;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                                    if (appCompatImageView2 != null) {
                                        i = ViewIds.iv_generating_preview;
                                        // Each cast runs before its null test, so a view of the
                                        // wrong class at an id throws ClassCastException rather
                                        // than the missing-view error.
                                        FixBugImageView fixBugImageView = (FixBugImageView) ViewBindings.findChildViewById(root, i);
                                        if (fixBugImageView != null) {
                                            i = ViewIds.iv_generation;
                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                                            if (appCompatImageView3 != null) {
                                                i = ViewIds.ivLeft;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(root, i);
                                                if (imageView4 != null) {
                                                    i = ViewIds.iv_original;
                                                    FixBugImageView fixBugImageView2 = (FixBugImageView) ViewBindings.findChildViewById(root, i);
                                                    if (fixBugImageView2 != null) {
                                                        i = ViewIds.ivRight;
                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(root, i);
                                                        if (imageView5 != null) {
                                                            i = ViewIds.iv_speedButton;
                                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(root, i);
                                                            if (imageView6 != null) {
                                                                i = ViewIds.lav_progress_anim;
                                                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                                                                if (appCompatImageView4 != null) {
                                                                    i = ViewIds.pb_generating_progress;
                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, i);
                                                                    if (progressBar != null) {
                                                                        i = ViewIds.placeholderGroup;
                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(root, i);
                                                                        if (constraintLayout3 != null) {
                                                                            i = ViewIds.recommendGroup;
                                                                            // Fetched as a plain View because only its children
                                                                            // are read from it. The next three lookups search
                                                                            // inside it rather than the root.
                                                                            View recommendView = ViewBindings.findChildViewById(root, i);
                                                                            if (recommendView != null) {
                                                                                i = ViewIds.bannerView;
                                                                                // Searches recommendView rather than root, so a
                                                                                // bannerView id used elsewhere in the layout does
                                                                                // not satisfy this check.
                                                                                XBanner bannerView = (XBanner) ViewBindings.findChildViewById(recommendView, i);
                                                                                if (bannerView != null) {
                                                                                    i = ViewIds.indicator;
                                                                                    ScrollingPagerIndicator scrollingPagerIndicator = (ScrollingPagerIndicator) ViewBindings.findChildViewById(recommendView, i);
                                                                                    if (scrollingPagerIndicator != null) {
                                                                                        i = ViewIds.space;
                                                                                        Space recommendSpace2 = (Space) ViewBindings.findChildViewById(recommendView, i);
                                                                                        if (recommendSpace2 != null) {
                                                                                            // Built before the remaining root lookups. Once it
                                                                                            // is non-null, any later failure skips the
                                                                                            // recommend-specific throw and reaches the final
                                                                                            // one. recommendView must be a ConstraintLayout for
                                                                                            // this cast.
                                                                                            recommendGroup = new ow((ConstraintLayout) recommendView, bannerView, scrollingPagerIndicator, recommendSpace2);
                                                                                            i = ViewIds.spaceTop;
                                                                                            // Lookups from here on search the root again.
                                                                                            Space spaceTop = (Space) ViewBindings.findChildViewById(root, i);
                                                                                            if (spaceTop != null) {
                                                                                                i = ViewIds.speedButtonGroup;
                                                                                                Group speedButtonGroup = (Group) ViewBindings.findChildViewById(root, i);
                                                                                                if (speedButtonGroup != null) {
                                                                                                    i = ViewIds.tv_content;
                                                                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(root, i);
                                                                                                    if (appCompatTextView != null) {
                                                                                                        i = ViewIds.tv_generating_label;
                                                                                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(root, i);
                                                                                                        if (appCompatTextView2 != null) {
                                                                                                            i = ViewIds.tv_generating_time;
                                                                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(root, i);
                                                                                                            if (appCompatTextView3 != null) {
                                                                                                                i = ViewIds.tvOK;
                                                                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(root, i);
                                                                                                                if (appCompatTextView4 != null) {
                                                                                                                    i = ViewIds.tv_progress;
                                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                                                    if (textView != null) {
                                                                                                        i = ViewIds.tv_speedButton;
                                                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                                                        if (textView2 != null) {
                                                                                                                            i = ViewIds.tv_speeding;
                                                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                                                            if (textView3 != null) {
                                                                                                                                i = ViewIds.view_empty;
                                                                                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(root, i);
                                                                                                                                if (constraintLayout4 != null) {
                                                                                                                                    // Every argument here has passed its null check. To
                                                                                                                                    // add a view, add its lookup to this chain, a
                                                                                                                                    // constructor parameter at the matching position,
                                                                                                                                    // and a field.
                                                                                                                                    return new GeneratingBinding((ConstraintLayout) root, imageView, cardView, constraintLayout, frameLayout, imageView2, imageView3, appCompatImageView, appCompatImageView2, fixBugImageView, appCompatImageView3, imageView4, fixBugImageView2, imageView5, imageView6, appCompatImageView4, progressBar, constraintLayout3, recommendGroup, spaceTop, speedButtonGroup, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, textView, textView2, textView3, constraintLayout4);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // a view inside the included recommend layout is missing
                                                                                if (recommendGroup == null) {
                                                                                    // Example: if indicator is missing, i equals
                                                                                    // ViewIds.indicator and recommendGroup is still
                                                                                    // null, so the name comes from recommendView's
                                                                                    // resources. If spaceTop is missing instead,
                                                                                    // recommendGroup is already set and control falls to
                                                                                    // the final throw.
                                                                                    String missingId = recommendView.getResources().getResourceName(i);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a view before the recommend subtree is missing, when the recommendGroup
        // view itself is missing, or when a lookup after the subtree fails. getResourceName throws
        // Resources.NotFoundException if i is not a valid resource id.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
