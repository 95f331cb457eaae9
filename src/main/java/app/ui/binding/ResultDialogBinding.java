/*
 * Binds the save sheet inside an already inflated dialog root. bind finds thirteen required
 * children by id into an array and fails on the first absent one; the private constructor then
 * unpacks that array by position into non-null fields. Two getters return existing fields under
 * other names, so they always give the same views as highResolutionIv and loadingLl.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding of dialog_save_img_result, the save sheet: the picture, the frame/original tabs, the HD
 * toggle, save to gallery, and the area the save result is shown in.
 */
public final class ResultDialogBinding {
    @NonNull
    public final View root;
    @NonNull
    public final BlurView ivBlur;
    /**
     * Kept as a ViewGroup, so any container type in the layout passes the cast.
     */
    @NonNull
    public final ViewGroup blurCardView;
    @NonNull
    public final ImageView imageIv;
    @NonNull
    public final BlurView ivImageBlur;
    @NonNull
    public final ImageView logoIv;
    @NonNull
    public final TextView tvFrameTitle;
    @NonNull
    public final TextView tvOriginTitle;
    @NonNull
    public final ImageView highResolutionIv;
    @NonNull
    public final LinearLayout llSaveToGallery;
    @NonNull
    public final LinearLayout loadingLl;
    @NonNull
    public final TextView loadingTxtTv;
    @NonNull
    public final ImageView loadingProgressIv;
    @NonNull
    public final FrameLayout downloadResultFl;

    /**
     * root arrives separately, so v[0] is the first child looked up, ivBlur, and v[12] is
     * downloadResultFl. The order must match ids in bind.
     */
    private ResultDialogBinding(View root, View[] v) {
        this.root = root;
        this.ivBlur = (BlurView) v[0];
        this.blurCardView = (ViewGroup) v[1];
        this.imageIv = (ImageView) v[2];
        this.ivImageBlur = (BlurView) v[3];
        this.logoIv = (ImageView) v[4];
        this.tvFrameTitle = (TextView) v[5];
        this.tvOriginTitle = (TextView) v[6];
        this.highResolutionIv = (ImageView) v[7];
        this.llSaveToGallery = (LinearLayout) v[8];
        this.loadingLl = (LinearLayout) v[9];
        this.loadingTxtTv = (TextView) v[10];
        this.loadingProgressIv = (ImageView) v[11];
        this.downloadResultFl = (FrameLayout) v[12];
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The HD toggle and the loading cover under the names of the HD click handler. */
    @NonNull
    public ImageView getHdButton() {
        return highResolutionIv;
    }

    @NonNull
    public LinearLayout getHdOverlay() {
        // The same view as loadingLl, so hiding it through either name hides the one row.
        return loadingLl;
    }

    @NonNull
    public static ResultDialogBinding bind(@NonNull View root) {
        // Thirteen ids in field order; adding a view means adding its id here and its index in the
        // constructor.
        int[] ids = {ViewIds.ivBlur, ViewIds.blurCardView, ViewIds.imageIv, ViewIds.ivImageBlur, ViewIds.logoIv,
                ViewIds.tvFrameTitle, ViewIds.tvOriginTitle, ViewIds.highResolutionIv, ViewIds.llSaveToGallery,
                ViewIds.loadingLl, ViewIds.loadingTxtTv, ViewIds.loadingProgressIv, ViewIds.downloadResultFl};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                // Names the first id not found; the lookups after it never run.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The constructor's casts throw ClassCastException for a view of another type.
        return new ResultDialogBinding(root, v);
    }
}
