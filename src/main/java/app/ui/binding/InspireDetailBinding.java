package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_inspire_detail, one page of the inspired-image detail: the image, its
 * prompt and style, copy and share. The page looks its views up itself and hands them in.
 */
public final class InspireDetailBinding {
    private final ConstraintLayout rootView;
    public final TextView contentTv;
    public final ImageView copyIv;
    public final ImageView imgIv;
    public final LinearLayout promptLl;
    public final TextView promptTitleTv;
    public final ImageView shareIv;
    public final TextView styleContentTv;
    public final LinearLayout styleLl;
    public final TextView styleTitleTv;

    /**
     * Positional, with four TextViews, three ImageViews and two LinearLayouts, so swapped
     * arguments of one type compile and bind the wrong view; nothing is checked for null.
     */
    public InspireDetailBinding(ConstraintLayout rootView, TextView contentTv, ImageView copyIv, ImageView imgIv,
            LinearLayout promptLl, TextView promptTitleTv, ImageView shareIv, TextView styleContentTv,
            LinearLayout styleLl, TextView styleTitleTv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.copyIv = copyIv;
        this.imgIv = imgIv;
        this.promptLl = promptLl;
        this.promptTitleTv = promptTitleTv;
        this.shareIv = shareIv;
        this.styleContentTv = styleContentTv;
        this.styleLl = styleLl;
        this.styleTitleTv = styleTitleTv;
    }

    /**
     * rootView is private, so this is the only way to reach the root.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
