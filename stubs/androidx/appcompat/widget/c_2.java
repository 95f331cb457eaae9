// Stand-in for the R8 helper class c_2 (not AppCompat): system-UI and window flags, and a log line from a builder.
package androidx.appcompat.widget;

import android.view.View;
import android.view.Window;

import com.example.loglib.AILog;
import com.example.loglib.Logger;

public final class c_2 {
    private c_2() {
    }

    public static void h(View decorView, int systemUiVisibility, Window window, int addFlags, int clearFlags) {
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.addFlags(addFlags);
        window.clearFlags(clearFlags);
    }

    public static void i(StringBuilder builder, String value, Logger.Builder logger) {
        builder.append(value);
        logger.i(builder.toString());
    }

    public static void i(StringBuilder builder, String value, String tag) {
        i(builder, value, AILog.tag(tag));
    }
}
