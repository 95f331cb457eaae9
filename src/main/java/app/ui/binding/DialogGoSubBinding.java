/*
 * Carries the subscription notice's views, which the caller hands in through the public
 * constructor; there is no inflate or bind.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/** Binding of dialog_go_sub, the notice that points to the subscription. */
public final class DialogGoSubBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvRecreate;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only root, close, content, recreate and title are stored as fields. The guideline,
     * background, hand and spacer arguments are not kept, so they cannot be reached through the
     * binding.
     */
    public DialogGoSubBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose, @NonNull ImageView ivHand, @NonNull Space spacer, @NonNull TextView tvContent,
            @NonNull TextView tvRecreate, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvRecreate = tvRecreate;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
