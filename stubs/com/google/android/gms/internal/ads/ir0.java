// Stand-in for Google Mobile Ads' internal ir0 (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class ir0 {
    public final int kind;

    public ir0(int kind) {
        this.kind = kind;
    }
}
