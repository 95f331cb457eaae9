// Stand-in for the R8 helper class k0.a_2: ContextCompat.checkSelfPermission.
package k0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
