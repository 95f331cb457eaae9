package targets;

import android.view.View;

import transition.TransitionTarget;

/**
 * The target a cross-fade draws into: the image view that shows the loaded drawable.
 */
public class ImageViewTarget implements TransitionTarget.ViewTarget {
    public final View view;

    public ImageViewTarget(View view) {
        this.view = view;
    }
}
