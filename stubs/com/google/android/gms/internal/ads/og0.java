// Stand-in for Google Mobile Ads' internal og0 (not served here): a listener told of an ad error.
package com.google.android.gms.internal.ads;

public interface og0 {
    void c(Object error);
}
