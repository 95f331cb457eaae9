// Stand-in for AnsenFrameLayout of the ShapeView library (not served here): a FrameLayout that keeps the colour its shape was given in c.
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnsenFrameLayout extends FrameLayout {
    /** The shape's solid colour. */
    public int c = 0xFF1E1F26;

    public AnsenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
