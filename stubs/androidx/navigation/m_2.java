// Stand-in for the R8 helper class m_2 (not Navigation): putString into a preferences file, and a two-part log line.
package androidx.navigation;

import android.content.Context;

import com.example.loglib.Logger;

public final class m_2 {
    private m_2() {
    }

    public static void d(Context context, String name, int mode, String key, String value) {
        context.getSharedPreferences(name, mode).edit().putString(key, value).apply();
    }

    public static void f(String message, Object value, Logger.Builder logger) {
        logger.i(message + value);
    }
}
