// Stand-in for Google Mobile Ads' internal fi (not served here): a headers message.
package com.google.android.gms.internal.ads;

public class fi {
}
