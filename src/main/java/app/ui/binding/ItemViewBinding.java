/*
 * Binds one of two layouts into a single holder, and which one depends on the constructor that
 * runs. The first takes the generate page mask's views and fills both its named fields and the
 * shared Object fields. The second takes an item card with blur views and fills only the shared
 * fields, so the named fields stay null there. Code that reads the shared fields must cast them
 * according to the constructor used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.ui.inspiration.FlowLayout;

import eightbitlab.com.blurview.BlurView;

public final class ItemViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    /**
     * These Object fields hold different view kinds per constructor: topBlurView is a
     * ConstraintLayout slot from the first and a BlurView from the second, and tagLayout is a
     * FlowLayout or an ImageView. A cast to the wrong kind throws ClassCastException.
     */
    public final Object topBlurView;
    public final Object bottomBlurView;
    public final Object tagLayout;
    public final Object contentLayout;
    public final Object listView;
    public final Object spaceView;
    /**
     * Only the first constructor sets this, so it is null on an item card binding.
     */
    public Object containerFrame;
    /** view_generate_page_mask, the generate tab's first-run guide: its views under their own names. */
    public FlowLayout flowLayout;
    public ConstraintLayout guideFirstGroup;
    public ConstraintLayout guideSecondGroup;
    public RecyclerView inspiresRv;
    public PromptPanelBinding topPromptContainer;

    public ItemViewBinding(FrameLayout root, FlowLayout flowLayout, ConstraintLayout layoutTags, ConstraintLayout layoutMeta,
                           TextView textStyle, ImageView backgroundImage, TextView textTitle, RecyclerView recyclerRole, ConstraintLayout layoutSlot,
                           TextView textPrompt, PromptPanelBinding roleMenuBinding, View space) {
        this.containerFrame = root;
        this.flowLayout = flowLayout;
        this.guideFirstGroup = layoutTags;
        this.guideSecondGroup = layoutMeta;
        this.inspiresRv = recyclerRole;
        this.topPromptContainer = roleMenuBinding;
        this.tagLayout = flowLayout;
        this.rootLayout = layoutTags;
        this.contentLayout = layoutMeta;
        this.titleView = textStyle;
        this.subtitleView = textTitle;
        this.listView = recyclerRole;
        this.topBlurView = layoutSlot;
        this.priceView = textPrompt;
        this.bottomBlurView = roleMenuBinding;
        this.spaceView = space;
    }

    /**
     * The root passed here becomes rootLayout, while containerFrame and the mask fields are left
     * unset.
     */
    public ItemViewBinding(ConstraintLayout root, Guideline horizontalGuideline, ImageView image, BlurView topBlur, BlurView bottomBlur,
                           ImageView itemImage, ImageView itemBadge, ImageView itemMask, Space bottomSpace, TextView title, TextView price,
                           TextView subtitle) {
        this.rootLayout = root;
        this.topBlurView = topBlur;
        this.bottomBlurView = bottomBlur;
        this.tagLayout = itemImage;
        this.contentLayout = itemBadge;
        this.listView = itemMask;
        this.spaceView = bottomSpace;
        this.titleView = title;
        this.subtitleView = price;
        this.priceView = subtitle;
    }

}
