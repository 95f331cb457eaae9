// Stand-in for Google Mobile Ads' internal ja2 (not served here): Dagger's double-check wrapper of a provider.
package com.google.android.gms.internal.ads;

public final class ja2 {
    private ja2() {
    }

    public static qa2 c(qa2 provider) {
        return provider;
    }
}
