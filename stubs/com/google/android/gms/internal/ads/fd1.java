// Stand-in for Google Mobile Ads' internal fd1 (not served here): a provider built from several others.
package com.google.android.gms.internal.ads;

public final class fd1 implements qa2 {
    public fd1(qa2 a, qa2 b, qa2 c, qa2 d, qa2 e, qa2 f, qa2 g) {
    }
}
