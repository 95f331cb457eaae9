/*
 * Holds the views of one album row that the caller has already found. It does no inflation or
 * lookup, so each field is exactly what was passed in, null included.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of item_chri_my_album: one album row with its cover, state and photo count.
 */
public final class AlbumItemBinding {
    public final ConstraintLayout root;
    public final ImageView ivBg;
    public final ImageView ivImage;
    public final ImageView ivMask;
    public final ProgressBar progressbar;
    public final TextView tvDesc;
    public final TextView tvName;
    public final TextView tvPhotoCount;

    /**
     * Same-typed views, such as the three ImageViews or the three TextViews, must go in the right
     * slots, since the compiler cannot tell them apart.
     */
    public AlbumItemBinding(ConstraintLayout root, ImageView ivBg, ImageView ivImage, ImageView ivMask,
                            ProgressBar progressbar, TextView tvDesc, TextView tvName, TextView tvPhotoCount) {
        this.root = root;
        this.ivBg = ivBg;
        this.ivImage = ivImage;
        this.ivMask = ivMask;
        this.progressbar = progressbar;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvPhotoCount = tvPhotoCount;
    }
}
