// Stand-in for Google Mobile Ads' internal ig (not served here): a message holding the request uri.
package com.google.android.gms.internal.ads;

public class ig {
    public zzayf uri;

    public static void C(ig message, zzayf uri) {
        message.uri = uri;
    }

    public b52 h() {
        return new hg(this);
    }
}
