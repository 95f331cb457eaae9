// Stand-in for Google Mobile Ads (not served here): the reward item's amount (zze) and type (b).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface my {
    int zze() throws RemoteException;

    String b() throws RemoteException;
}
