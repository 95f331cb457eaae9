// Stand-in for Google Mobile Ads' internal qa2 (not served here): a Dagger provider of its ad component.
package com.google.android.gms.internal.ads;

public interface qa2 {
}
