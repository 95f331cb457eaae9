// Stand-in for Google Mobile Ads' internal hb0 (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class hb0 {
    public final int kind;

    public hb0(int kind) {
        this.kind = kind;
    }
}
