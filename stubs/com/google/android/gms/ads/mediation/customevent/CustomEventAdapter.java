// Stand-in for Google Mobile Ads' CustomEventAdapter (not served here): only the type the app names.
package com.google.android.gms.ads.mediation.customevent;

public final class CustomEventAdapter {
}
