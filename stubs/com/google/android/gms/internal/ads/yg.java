// Stand-in for Google Mobile Ads' internal yg (not served here): the builder of a zg message.
package com.google.android.gms.internal.ads;

public class yg extends b52 {
    public yg(zg message) {
        super(message);
    }
}
