// Stand-in for Google Mobile Ads' internal ag (not served here): fills a request builder.
package com.google.android.gms.internal.ads;

public interface ag {
    void g(eh builder);
}
