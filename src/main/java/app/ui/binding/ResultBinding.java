/*
 * Holds references into a result view tree rooted in a FrameLayout, with a content LinearLayout, a
 * title and a nested ConstraintLayout container. It has no lookup method, so the caller builds it
 * from views it has already found.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResultBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout container;

    public ResultBinding(@NonNull FrameLayout root,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView leftResultImage,
            @NonNull ImageView rightResultImage,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.container = container;
    }

}
