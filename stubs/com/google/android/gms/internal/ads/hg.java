// Stand-in for Google Mobile Ads' internal hg (not served here): the builder of an ig message.
package com.google.android.gms.internal.ads;

public class hg extends b52 {
    public hg(ig message) {
        super(message);
    }
}
