/*
 * Shows a new drawable on an ImageView by wrapping the current and new drawables in a
 * TransitionDrawable and starting its animation over duration milliseconds. current must be a
 * Drawable and target an ImageViewTarget whose view is an ImageView, or the casts throw.
 */
package transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import targets.ImageViewTarget;

public class CrossFadeTransition implements TransitionTarget
{

    public final int duration;
    public final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled)
    {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Object current, ViewTarget target)
    {
        Drawable drawable = (Drawable) current;
        ImageViewTarget imageViewTarget = (ImageViewTarget) target;
        Drawable previous = ((ImageView) imageViewTarget.view).getDrawable();
        // An empty view fades in from a transparent drawable.
        Drawable start = previous == null ? new ColorDrawable(0) : previous;
        TransitionDrawable transitionDrawable =
                new TransitionDrawable(
                        new Drawable[]{start, drawable});
        // With cross-fade off, the old layer stays fully drawn while the new one fades in on top.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);
        ((ImageView) imageViewTarget.view).setImageDrawable(transitionDrawable);
        // true marks that the view's drawable was set here, unlike NoTransition, which returns
        // false.
        return true;
    }
}
