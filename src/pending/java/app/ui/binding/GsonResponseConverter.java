/*
 * Pairs a target with a payload and reads them differently in each method. a converts an OkHttp
 * response body by reading JSON with target, using a setting taken from the payload object. b
 * marks its argument and forwards the payload string through target. kind is 3 for the bu0
 * constructor, or whatever value is given to the second constructor.
 */
package app.ui.binding;

import com.google.android.gms.internal.ads.bu0;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.it0;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.ads.wh0;
import com.google.android.gms.internal.ads.yd2;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import java.io.Reader;
import java.util.Objects;

import jsonstream.JsonStreamReader;
import okhttp3.ResponseBody;

public final class GsonResponseConverter implements wh0, us1, e41, retrofit2.f_2 {
    public final Object target;
    public final Object payload;
    public final int kind;

    public GsonResponseConverter(bu0 target, String payload) {
        kind = 3;
        this.target = target;
        this.payload = payload;
    }

    // Reads the whole body and rejects any trailing content.
    @Override
    public Object a(Object obj) {
        ResponseBody body = (ResponseBody) obj;
        com.google.gson.h_2 gsonInstance = (com.google.gson.h_2) payload;
        Reader charStream = body.charStream();
        Objects.requireNonNull(gsonInstance);
        JsonStreamReader jsonReader = new JsonStreamReader(charStream);
        // Leniency comes from the payload's k field, so how strictly the JSON is parsed follows
        // that object.
        jsonReader.lenient = gsonInstance.k;
        try {
            Object result = ((com.google.gson.v_2) target).a(jsonReader);
            // Only one value is read. For example, a body with two objects back to back leaves a
            // second token, and the call throws JsonIOException.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // Runs on success and on every exception, so the body is always closed once a has been
            // called.
            body.close();
        }
    }

    @Override
    public void b(Object obj) {
        ((it0) obj).E = true;
        ((bu0) target).g.b((String) payload);
    }

    @Override
    public void zza_5(Object obj) {
        yd2 value = (yd2) obj;
    }

    @Override
    public void j(Throwable th) {
    }

    /**
     * Arguments here come payload first, then target, the reverse of the bu0 constructor.
     */
    public GsonResponseConverter(Object payload, Object target, int kindValue) {
        kind = kindValue;
        this.payload = payload;
        this.target = target;
    }
}
