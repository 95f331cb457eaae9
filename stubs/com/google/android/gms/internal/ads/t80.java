// Stand-in for Google Mobile Ads' internal t80 (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class t80 {
    public final int kind;

    public t80(int kind) {
        this.kind = kind;
    }
}
