// Stand-in for Google Mobile Ads' internal va0 (not served here): a provider built from one other.
package com.google.android.gms.internal.ads;

public final class va0 implements qa2 {
    public va0(qa2 a, int kind) {
    }
}
