// Stand-in for the R8 helper SpUtil (not Navigation): putString into a preferences file, and a two-part log line (same as m_2).
package androidx.navigation;

import android.content.Context;

import com.example.loglib.Logger;

public final class SpUtil {
    private SpUtil() {
    }

    public static void put(Context context, String name, int mode, String key, String value) {
        m_2.d(context, name, mode, key, value);
    }

    public static void info(String message, Object value, Logger.Builder logger) {
        m_2.f(message, value, logger);
    }
}
