// Stand-in for Google Mobile Ads' internal ke1 (not served here): a provider built from three others.
package com.google.android.gms.internal.ads;

public final class ke1 implements qa2 {
    public ke1(qa2 a, qa2 b, qa2 c) {
    }
}
