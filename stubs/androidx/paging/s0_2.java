// Stand-in for the R8 helper class s0_2 (not Paging): the process-wide video cache server in c, the proxied address of a video in i(url), and hiding the soft keyboard in j(activity).
package androidx.paging;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cache.VideoCacheServer;

public final class s0_2 {
    public static VideoCacheServer c;

    private s0_2() {
    }

    /** The address to play url from: its cached copy when there is one, else url itself. */
    public static String i(String url) {
        return c == null ? url : c.getProxyUrl(url);
    }

    public static void j(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
