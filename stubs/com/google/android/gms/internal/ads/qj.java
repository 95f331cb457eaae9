// Stand-in for Google Mobile Ads' internal qj (not served here): the holder of constant inputs of its ad component.
package com.google.android.gms.internal.ads;

public final class qj {
    public static final y60 g = new y60();

    private qj() {
    }
}
