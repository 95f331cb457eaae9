// Stand-in for eightbitlab's BlurView (not served here): a plain FrameLayout holding the controller fields the app swaps (c, d); it draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import blur.BlurController;

public class BlurView extends FrameLayout {
    /** The current blur controller; the app destroys it and sets a new one. */
    public BlurController c = new BlurController(this, null, 0, null);
    /** The overlay colour handed to a new controller. */
    public int d;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
