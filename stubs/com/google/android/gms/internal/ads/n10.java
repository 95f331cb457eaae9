// Stand-in for Google Mobile Ads (not served here): the SDK's logger under its R8 name.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class n10 {

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
