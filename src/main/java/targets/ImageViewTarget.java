package targets;

import android.view.View;

import transition.TransitionTarget;

/**
 * The view a transition draws into; the cross-fade expects an ImageView here.
 */
public class ImageViewTarget implements TransitionTarget.ViewTarget {
    /**
     * Final, so a transition always draws into the view given at construction.
     */
    public final View view;

    public ImageViewTarget(View view) {
        this.view = view;
    }
}
