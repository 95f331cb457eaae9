// Stand-in for Google Mobile Ads' internal zzayf (not served here): a byte-string value.
package com.google.android.gms.internal.ads;

public class zzayf {
}
