// Stand-in for Google Mobile Ads' internal jv1 (not served here): a key-variant constant.
package com.google.android.gms.internal.ads;

public final class jv1 {
    public static final jv1 b = new jv1();

    private jv1() {
    }
}
