// Stand-in for Google Mobile Ads' internal l10 (not served here): writes itself into a JSON stream.
package com.google.android.gms.internal.ads;

import android.util.JsonWriter;

import java.io.IOException;

public interface l10 {
    void a(JsonWriter writer) throws IOException;
}
