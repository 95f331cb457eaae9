/*
 * Holds the views of the generate page's styles section as public final fields. They are all
 * handed in through the public constructor rather than looked up here, so whoever builds this
 * binding must find each view first. ratioRy and rvRadio refer to one RecyclerView object: the
 * constructor takes a single aspect-ratio list and stores it under both names. Code using either
 * name therefore acts on the same view. getRoot returns the root that was passed in.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.comm.view.GradientBorderView;
import com.example.aiart.ui.inspiration.FlowLayout;

/**
 * Binding of partial_generate_page_styles_and_wanfa_part: style tags and styles, aspect ratio,
 * reference photo, the generate button and the creation recommendations.
 */
public final class StylesAndWanFaContainerBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView addImageIv;
    @NonNull
    public final ImageView addImageLogoIv;
    @NonNull
    public final RelativeLayout addImgRl;
    @NonNull
    public final GradientBorderView albumImgFlagV;
    @NonNull
    public final TextView discoveryTv;
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final LinearLayout inspireContainerLl;
    @NonNull
    public final RecyclerView inspiresRv;
    @NonNull
    public final ImageView ivSubTag;
    @NonNull
    public final ConstraintLayout llGenerate;
    @NonNull
    public final RelativeLayout menull;
    @NonNull
    public final TextView moreTv;
    @NonNull
    public final ImageView newStyleTag;
    @NonNull
    public final TextView optionTv;
    /**
     * The aspect-ratio list; the constructor stores the same object in rvRadio as well.
     */
    @NonNull
    public final RecyclerView ratioRy;
    /** The aspect-ratio list under the name the ratio-list touch handler reads. */
    @NonNull
    public final RecyclerView rvRadio;
    @NonNull
    public final ImageView removeLogoIv;
    @NonNull
    public final ImageView showDialog;
    @NonNull
    public final ConstraintLayout styleAndWanfaContainerRl;
    @NonNull
    public final RecyclerView styleRv;
    @NonNull
    public final ConstraintLayout styleTitleLl;
    @NonNull
    public final TextView styleTitleTv;
    @NonNull
    public final TextView tvGenerate;

    public StylesAndWanFaContainerBinding(@NonNull ConstraintLayout root, @NonNull TextView addImageIv,
            @NonNull ImageView addImageLogoIv, @NonNull RelativeLayout addImgRl, @NonNull GradientBorderView albumImgFlagV,
            @NonNull TextView discoveryTv, @NonNull FlowLayout flowLayout, @NonNull LinearLayout inspireContainerLl,
            @NonNull RecyclerView inspiresRv, @NonNull ImageView ivSubTag, @NonNull ConstraintLayout llGenerate,
            @NonNull RelativeLayout menull, @NonNull TextView moreTv, @NonNull ImageView newStyleTag,
            @NonNull TextView optionTv, @NonNull RecyclerView ratioRy, @NonNull ImageView removeLogoIv,
            @NonNull ImageView showDialog, @NonNull ConstraintLayout styleAndWanfaContainerRl,
            @NonNull RecyclerView styleRv, @NonNull ConstraintLayout styleTitleLl, @NonNull TextView styleTitleTv,
            @NonNull TextView tvGenerate) {
        this.root = root;
        this.addImageIv = addImageIv;
        this.addImageLogoIv = addImageLogoIv;
        this.addImgRl = addImgRl;
        this.albumImgFlagV = albumImgFlagV;
        this.discoveryTv = discoveryTv;
        this.flowLayout = flowLayout;
        this.inspireContainerLl = inspireContainerLl;
        this.inspiresRv = inspiresRv;
        this.ivSubTag = ivSubTag;
        this.llGenerate = llGenerate;
        this.menull = menull;
        this.moreTv = moreTv;
        this.newStyleTag = newStyleTag;
        this.optionTv = optionTv;
        this.ratioRy = ratioRy;
        // Assigned from ratioRy, not from a separate parameter. Anything set through rvRadio, such
        // as a touch listener or an adapter, lands on the list held by ratioRy, and the reverse is
        // also true.
        this.rvRadio = ratioRy;
        this.removeLogoIv = removeLogoIv;
        this.showDialog = showDialog;
        this.styleAndWanfaContainerRl = styleAndWanfaContainerRl;
        this.styleRv = styleRv;
        this.styleTitleLl = styleTitleLl;
        this.styleTitleTv = styleTitleTv;
        this.tvGenerate = tvGenerate;
    }

    /**
     * Returns the same object as the public root field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
