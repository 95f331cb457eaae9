// Stand-in for Google Mobile Ads' internal cd1 (not served here): a provider built from several others.
package com.google.android.gms.internal.ads;

public final class cd1 implements qa2 {
    public cd1(qa2 a, qa2 b, qa2 c, qa2 d, qa2 e, y60 f, qa2 g) {
    }
}
