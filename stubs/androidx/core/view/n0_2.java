// Stand-in for AndroidX's WindowInsetsCompat under its R8 name: a() the display cutout, b(type) the insets of a type (fields a..d: left, top, right, bottom).
package androidx.core.view;

import androidx.core.graphics.Insets;

public final class n0_2 {
    public final WindowInsetsCompat insets;

    public n0_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    /** The cutout, or null without one. */
    public Cutout a() {
        DisplayCutoutCompat cutout = insets.getDisplayCutout();
        return cutout == null ? null : new Cutout(cutout);
    }

    public Sides b(int typeMask) {
        return new Sides(insets.getInsets(typeMask));
    }

    /** DisplayCutoutCompat: a() is getSafeInsetTop(). */
    public static final class Cutout {
        private final DisplayCutoutCompat cutout;

        Cutout(DisplayCutoutCompat cutout) {
            this.cutout = cutout;
        }

        public int a() {
            return cutout.getSafeInsetTop();
        }
    }

    /** Insets with the R8 field names. */
    public static final class Sides {
        public final int a, b, c, d;

        Sides(Insets insets) {
            a = insets.left;
            b = insets.top;
            c = insets.right;
            d = insets.bottom;
        }
    }
}
