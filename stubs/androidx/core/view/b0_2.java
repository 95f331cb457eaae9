// Stand-in for AndroidX's ViewCompat under its R8 name: l(view, payload) is performReceiveContent, returning what the view left over (null when it took everything).
package androidx.core.view;

import android.view.View;

public final class b0_2 {
    private b0_2() {
    }

    public static c_2 l(View view, c_2 payload) {
        ContentInfoCompat remaining = ViewCompat.performReceiveContent(view, payload.info);
        return remaining == null ? null : new c_2(remaining);
    }
}
