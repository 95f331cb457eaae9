// Stand-in for Google Mobile Ads' internal m10 (not served here): JSON helpers of the request log.
package com.google.android.gms.internal.ads;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class m10 {
    public static final Object b = new Object();

    private m10() {
    }

    /** Writes the headers as a "headers" object of name/value strings. */
    public static void f(JsonWriter writer, Map headers) throws IOException {
        if (headers == null) {
            return;
        }
        writer.name("headers").beginObject();
        for (Object entry : headers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            writer.name(String.valueOf(e.getKey())).value(String.valueOf(e.getValue()));
        }
        writer.endObject();
    }
}
