// Stand-in for Google Mobile Ads' internal zg (not served here): a message holding the method and headers.
package com.google.android.gms.internal.ads;

public class zg {
    public String method;
    public fi headers;

    public static void B(zg message, String method) {
        message.method = method;
    }

    public static void C(zg message, fi headers) {
        message.headers = headers;
    }

    public b52 h() {
        return new yg(this);
    }
}
