// Stand-in for Google Mobile Ads' internal nj1 (not served here): a parameters builder (key size, tag size, variant).
package com.google.android.gms.internal.ads;

public final class nj1 {
    public jv1 d;
    private int keySize;
    private int tagSize;

    public void a(int keySize) {
        this.keySize = keySize;
    }

    public void c(int tagSize) {
        this.tagSize = tagSize;
    }

    public void d() {
    }

    public Object e() {
        return new int[] {keySize, tagSize};
    }
}
