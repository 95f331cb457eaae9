// Stand-in for Google Mobile Ads' internal lj0 (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class lj0 {
    public final int kind;

    public lj0(int kind) {
        this.kind = kind;
    }
}
