// Stand-in for BlurView's PreDrawBlurController (R8 name blur.BlurController): keeps the settings the app gives it and draws nothing.
package blur;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class BlurController {
    private Drawable backgroundDrawable;
    private float blurRadius;

    /**
     * Every argument is ignored, whereas BlurView's controller blurs the root view behind
     * blurView.
     */
    public BlurController(View blurView, ViewGroup rootView, int overlayColor, BlurAlgorithm algorithm) {
    }

    public void destroy() {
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
}
