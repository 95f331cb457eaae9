// Stand-in for the R8 helper class f_2 (not ConstraintLayout): i(bitmap) = the app's BitmapHashUtils.getBitmapHash.
package androidx.constraintlayout.motion.widget;

import android.graphics.Bitmap;

public final class f_2 {
    private f_2() {
    }

    public static String i(Bitmap bitmap) {
        return BitmapHashUtils.getBitmapHash(bitmap);
    }
}
