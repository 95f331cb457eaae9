// Stand-in for BlurView (eightbitlab, not served here): a FrameLayout that keeps the blur controller
// the app installs (field c) and its overlay colour (field d); it draws its children without blurring.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import blur.BlurController;

public class BlurView extends FrameLayout {

    /** The blur controller; replaced by the app's applyBlur. */
    public BlurController c = BlurController.NONE;
    /** The overlay colour drawn over the blurred background. */
    public int d;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
