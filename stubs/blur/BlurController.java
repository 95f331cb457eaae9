// Stand-in for BlurView's blur controller (library internals under their shrunk package): keeps what
// the app sets on it; drawing is left to the view.
package blur;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class BlurController {

    /** The controller a BlurView starts with. */
    public static final BlurController NONE = new BlurController(null, null, 0, null);

    public final View blurView;
    public final ViewGroup rootView;
    public final int overlayColor;
    public final BlurAlgorithm algorithm;
    private Drawable backgroundDrawable;
    private float blurRadius;
    private boolean destroyed;

    public BlurController(View blurView, ViewGroup rootView, int overlayColor, BlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        this.algorithm = algorithm;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
