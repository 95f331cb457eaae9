// Stand-in for Google Mobile Ads' internal g70 (not served here): the app-wide ad component whose providers a module takes as inputs.
package com.google.android.gms.internal.ads;

public class g70 {
    public qa2 H0;
    public qa2 I0;
    public qa2 p;
    public qa2 V;
    public qa2 i;
    public qa2 a0_3;
}
