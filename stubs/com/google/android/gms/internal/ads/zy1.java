// Stand-in for Google Mobile Ads' internal zy1 (not served here): a consumer of one value.
package com.google.android.gms.internal.ads;

public interface zy1 {
    void zza(Object obj);
}
