/*
 * Binds an already inflated dialog root rather than inflating one: bind finds seven required
 * children by id and keeps them, with the root, as non-null fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

/** Binding of dialog_ad_v2: watch an ad to generate, or remove ads by subscribing. */
public final class AdDialogBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvWatch;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final View tag;
    @NonNull
    public final TextView tvRemove;

    private AdDialogBinding(@NonNull View root, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvHint,
            @NonNull TextView tvWatch, @NonNull TextView tvCount, @NonNull View tag, @NonNull TextView tvRemove) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.tvHint = tvHint;
        this.tvWatch = tvWatch;
        this.tvCount = tvCount;
        this.tag = tag;
        this.tvRemove = tvRemove;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AdDialogBinding bind(@NonNull View root) {
        // The order of ids is the order the constructor call reads views. views[5] is the tag id
        // and stays a plain View, while the others are cast to TextView, so adding an id means
        // shifting every later index.
        int[] ids = {ViewIds.tv_title, ViewIds.tv_desc, ViewIds.tv_hint, ViewIds.tv_watch, ViewIds.tv_count, ViewIds.tag, ViewIds.tv_remove};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Stops at the first id not found and names it; ids after it are never looked up.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // A layout view whose type differs from its field throws ClassCastException here.
        return new AdDialogBinding(root, (TextView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3],
                (TextView) views[4], views[5], (TextView) views[6]);
    }
}
