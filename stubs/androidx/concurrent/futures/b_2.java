// Stand-in for the R8 helper class b_2 (not Concurrent futures): putBoolean into a preferences file.
package androidx.concurrent.futures;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static void d(Context context, String name, int mode, String key, boolean value) {
        context.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply();
    }
}
