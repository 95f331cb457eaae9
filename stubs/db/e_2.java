// Stand-in for Firebase's app object under its R8 name (not served here): b() = FirebaseApp.getInstance(),
// a() = its not-deleted check, field a = the application context (none: nothing initialises Firebase here).
package db;

import android.content.Context;

public final class e_2 {

    private static final e_2 DEFAULT = new e_2();

    public Context a;

    public static e_2 b() {
        return DEFAULT;
    }

    public void a() {
    }
}
