// Stand-in for Google Mobile Ads' internal eh (not served here): the request message builder.
package com.google.android.gms.internal.ads;

public class eh extends b52 {
    public eh() {
        super(new fh());
    }

    /** The request's first line. */
    public ig i() {
        return ((fh) d).firstLine;
    }
}
