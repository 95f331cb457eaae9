// Stand-in for the R8 helper class h_2 (not AndroidX Core): putInt into a preferences file.
package androidx.core.util;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static void d(Context context, String name, int mode, String key, int value) {
        context.getSharedPreferences(name, mode).edit().putInt(key, value).apply();
    }
}
