// Stand-in for Google Mobile Ads' internal jg1 (not served here): builds an ad error from its code.
package com.google.android.gms.internal.ads;

public final class jg1 {
    private jg1() {
    }

    public static Object d(int code, Object message, Object cause) {
        return code;
    }
}
