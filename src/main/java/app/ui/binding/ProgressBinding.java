/*
 * Holds a ConstraintLayout root with an image and a progress bar. It has no bind or inflate
 * method, so whoever constructs it must pass views already found.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressBinding {
    @NonNull
    public final ConstraintLayout root;

    public ProgressBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull ImageView image,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.image = image;
        this.progressBar = progressBar;
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final ProgressBar progressBar;


}
