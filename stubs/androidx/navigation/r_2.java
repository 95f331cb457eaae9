// Stand-in for the R8 helper class r_2 (not Navigation): a() is the app's shared Gson, reading @fc.b_2 names.
package androidx.navigation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class r_2 {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(fc.b_2.NAMING).create();

    private r_2() {
    }

    public static Gson a() {
        return GSON;
    }
}
