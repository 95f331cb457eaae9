// Stand-in for the R8 helper class f_2 (not ConstraintLayout): i(bitmap) = the app's BitmapHashUtils.getBitmapHash.
package androidx.constraintlayout.motion.widget;

import android.graphics.Bitmap;

public final class f_2 {
    private f_2() {
    }

    /** e(bytes) = the bytes as Base64 text, as a request log writes a body. */
    public static String e(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static String i(Bitmap bitmap) {
        return BitmapHashUtils.getBitmapHash(bitmap);
    }
}
