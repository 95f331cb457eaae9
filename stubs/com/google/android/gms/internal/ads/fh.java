// Stand-in for Google Mobile Ads' internal fh (not served here): the request message: first line, verb part and body.
package com.google.android.gms.internal.ads;

public class fh {
    public ig firstLine = new ig();
    public zg verb = new zg();
    public String body;

    public zg A() {
        return verb;
    }

    public static void I(fh message, ig firstLine) {
        message.firstLine = firstLine;
    }

    public static void H(fh message, zg verb) {
        message.verb = verb;
    }

    public static void E(fh message, String body) {
        message.body = body;
    }
}
