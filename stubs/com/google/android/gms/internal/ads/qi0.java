// Stand-in for Google Mobile Ads' internal qi0 (not served here): a provider of one value.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface qi0 {
    Object zza() throws GeneralSecurityException;
}
