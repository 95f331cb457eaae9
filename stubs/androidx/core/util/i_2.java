// Stand-in for the R8 helper class i_2 (not AndroidX Core): string joins for log lines, and opening a link.
package androidx.core.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.loglib.Logger;

public final class i_2 {
    private i_2() {
    }

    public static String b(String first, String second) {
        return first + second;
    }

    public static void f(String a, String b, String c, Object d, Logger.Builder logger) {
        logger.i(a + b + c + d);
    }

    /** Opens url in a browser from the view's context; expression names the null-checked context. */
    public static void e(View view, String expression, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
