// Stand-in for Firebase Analytics KTX's holder under its R8 name (not served here): a = the shared
// FirebaseAnalytics instance once created, b = the lock it is created under.
package hb;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class a_2 {

    public static volatile FirebaseAnalytics a;

    public static final Object b = new Object();

    private a_2() {
    }
}
