// Stand-in for Google Mobile Ads' internal la2 (not served here): a Dagger provider of one fixed instance.
package com.google.android.gms.internal.ads;

public final class la2 implements qa2 {
    public final Object a;

    public la2(Object instance) {
        this.a = instance;
    }
}
