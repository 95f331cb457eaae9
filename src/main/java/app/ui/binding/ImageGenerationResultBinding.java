/*
 * Inflates the picture result screen and checks eleven required views, storing them with the root
 * in non-null fields. inflate collects the views into an array by position and the private
 * constructor unpacks it. The ids list and the constructor's indexes must therefore stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.aiart.Layout;
import com.example.aiart.R;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_generation_result, the picture result screen: the pictures (vpDetail) and
 * their thumbnails, the prompt, the actions (save, share, HD, recreate, edit prompt) and the
 * recommended pictures.
 */
public final class ImageGenerationResultBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager2 vpDetail;
    @NonNull
    public final RecyclerView rvThumb;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final LinearLayout llSave;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final LinearLayout highResolutionLl;
    @NonNull
    public final TextView tvRecreate;
    @NonNull
    public final TextView tvEditPrompt;
    @NonNull
    public final RecyclerView rvRecommended;

    /**
     * Slot 0 is the root and slots 1 to 11 follow the ids in inflate, so v[3] is the view of the
     * third id, R.id.vp_detail. Reordering one side without the other puts views in the wrong
     * fields or throws ClassCastException.
     */
    private ImageGenerationResultBinding(View[] v) {
        this.root = (ConstraintLayout) v[0];
        this.ivBack = (ImageView) v[1];
        this.tvTitle = (TextView) v[2];
        this.vpDetail = (ViewPager2) v[3];
        this.rvThumb = (RecyclerView) v[4];
        this.tvPrompt = (TextView) v[5];
        this.llSave = (LinearLayout) v[6];
        this.llShare = (LinearLayout) v[7];
        this.highResolutionLl = (LinearLayout) v[8];
        this.tvRecreate = (TextView) v[9];
        this.tvEditPrompt = (TextView) v[10];
        this.rvRecommended = (RecyclerView) v[11];
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageGenerationResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        View root = inflater.inflate(Layout.activity_generation_result, null, false);
        int[] ids = {ViewIds.iv_back, ViewIds.tv_title, R.id.vp_detail, R.id.rv_thumb, ViewIds.tv_prompt, ViewIds.ll_save,
                ViewIds.ll_share, ViewIds.highResolutionLl, ViewIds.tv_recreate, ViewIds.tv_editPrompt, ViewIds.rvRecommended};
        // One slot more than ids because slot 0 holds the root. Id i lands in slot i + 1, so the
        // eleven ids fill slots 1 to 11.
        View[] views = new View[ids.length + 1];
        views[0] = root;
        for (int i = 0; i < ids.length; i++) {
            views[i + 1] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i + 1] == null) {
                // The message uses ids[i], the id that failed, even though its view would sit in
                // slot i + 1.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ImageGenerationResultBinding(views);
    }
}
