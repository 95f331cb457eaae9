/*
 * Binds the style detail screen: inflate creates the layout and passes its root to bind. bind
 * finds eight required children by id, builds non-null final fields from them and throws on the
 * first one missing. bind can also be used on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.Layout;
import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_style_detail: the style's picture, name and description, its templates and
 * the use-this-style button.
 */
public final class StyleDetailBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView bgImageIv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView conentTv;
    @NonNull
    public final TextView newLogoTv;
    @NonNull
    public final TextView zuoshiTv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView useStyleTv;
    @NonNull
    public final RecyclerView rv;

    private StyleDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgImageIv, @NonNull TextView titleTv,
            @NonNull TextView conentTv, @NonNull TextView newLogoTv, @NonNull TextView zuoshiTv,
            @NonNull ImageView backIv, @NonNull TextView useStyleTv, @NonNull RecyclerView rv) {
        this.root = root;
        this.bgImageIv = bgImageIv;
        this.titleTv = titleTv;
        this.conentTv = conentTv;
        this.newLogoTv = newLogoTv;
        this.zuoshiTv = zuoshiTv;
        this.backIv = backIv;
        this.useStyleTv = useStyleTv;
        this.rv = rv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StyleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root has no container layout params until attached.
        return bind(inflater.inflate(Layout.activity_style_detail, null, false));
    }

    @NonNull
    public static StyleDetailBinding bind(@NonNull View root) {
        // Eight ids in field order; views[0] becomes bgImageIv and views[7] becomes rv, so the
        // constructor call below must keep the same indexes.
        int[] ids = {ViewIds.bgImageIv, ViewIds.titleTv, ViewIds.conentTv, ViewIds.newLogoTv, ViewIds.zuoshiTv,
                ViewIds.backIv, ViewIds.useStyleTv, ViewIds.rv};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Names the first id not found; later ids are never looked up.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // root is cast to ConstraintLayout here, so a view handed straight to bind must have that
        // type, and each found view must match its field's type.
        return new StyleDetailBinding((ConstraintLayout) root, (ImageView) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4], (ImageView) views[5], (TextView) views[6], (RecyclerView) views[7]);
    }
}
