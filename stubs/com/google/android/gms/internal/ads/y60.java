// Stand-in for Google Mobile Ads' internal y60 (not served here): a constant input of its ad component.
package com.google.android.gms.internal.ads;

public final class y60 {
}
