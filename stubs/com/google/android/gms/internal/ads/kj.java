// Stand-in for Google Mobile Ads' internal kj (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class kj {
    public final int kind;

    public kj(int kind) {
        this.kind = kind;
    }
}
