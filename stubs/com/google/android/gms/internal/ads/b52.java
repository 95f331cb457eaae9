// Stand-in for Google Mobile Ads' internal b52 (not served here): a message builder; d is the message being built.
package com.google.android.gms.internal.ads;

public class b52 {
    public Object d;

    public b52() {
    }

    public b52(Object message) {
        this.d = message;
    }

    /** Makes the message writable (no-op here). */
    public void g() {
    }

    /** The finished message. */
    public Object c() {
        return d;
    }
}
