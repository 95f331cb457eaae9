// Stand-in for Google Mobile Ads' internal m80 (not served here): a small function object picked by its kind.
package com.google.android.gms.internal.ads;

public final class m80 {
    public final int kind;

    public m80(int kind) {
        this.kind = kind;
    }
}
