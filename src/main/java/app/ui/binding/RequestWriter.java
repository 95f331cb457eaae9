/*
 * Carries four values and writes them out in one of two ways: a emits a request as JSON to a
 * JsonWriter, and g copies the values into nested builder objects. What the fields hold depends on
 * the caller: strings, a map and bytes for a, but a zzayf, a string, an fi and a string for g, and
 * a layout root for getRoot. Each method casts the fields to the types it needs, so using the
 * wrong one for the stored values throws ClassCastException.
 */
package app.ui.binding;

import android.util.JsonWriter;

import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.b52;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.fh;
import com.google.android.gms.internal.ads.fi;
import com.google.android.gms.internal.ads.hg;
import com.google.android.gms.internal.ads.ig;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.m10;
import com.google.android.gms.internal.ads.yg;
import com.google.android.gms.internal.ads.zg;
import com.google.android.gms.internal.ads.zzayf;

import java.io.IOException;
import java.util.Map;

public final class RequestWriter implements l10, ag {
    public final Object uri;
    public final Object method;
    public final Object headers;
    public final Object bodyBytes;

    public RequestWriter(Object uriValue, Object methodValue, Object headersValue, Object bodyBytesValue) {
        this.uri = uriValue;
        this.method = methodValue;
        this.headers = headersValue;
        this.bodyBytes = bodyBytesValue;
    }

    /** The card's root when this wraps the More tab's subscribed card. */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) this.uri;
    }

    @Override
    public void a(JsonWriter writer) throws IOException {
        String uriValue = (String) this.uri;
        String methodValue = (String) this.method;
        Map headersValue = (Map) this.headers;
        byte[] bodyBytesValue = (byte[]) this.bodyBytes;
        Object userData = m10.b;
        // The writer must already be inside an open object, since name is only valid there; this
        // method adds a params entry and leaves the enclosing object open.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("uri").value(uriValue);
        writer.name("verb").value(methodValue);
        // firstline is closed before the headers are written, so the headers land beside it inside
        // params, not within it. For example, uri and verb GET with no body give params holding
        // firstline with uri and verb, then the header output, and no body key.
        writer.endObject();
        m10.f(writer, headersValue);
        // The body key is written only when bytes are present; a null body leaves it out entirely.
        if (bodyBytesValue != null) {
            writer.name("body").value(androidx.constraintlayout.motion.widget.f_2.e(bodyBytesValue));
        }
        writer.endObject();
    }

    @Override
    public void g(eh builder) {
        b52 igBuilder = (hg) builder.i().h();
        zzayf zzayfValue = (zzayf) this.uri;
        igBuilder.g();
        ig.C((ig) igBuilder.d, zzayfValue);
        builder.g();
        fh.I((fh) builder.d, (ig) igBuilder.c());
        b52 zgBuilder = (yg) ((fh) builder.d).A().h();
        String methodValue = (String) this.method;
        zgBuilder.g();
        zg.B((zg) zgBuilder.d, methodValue);
        fi fiValue = (fi) this.headers;
        zgBuilder.g();
        zg.C((zg) zgBuilder.d, fiValue);
        builder.g();
        fh.H((fh) builder.d, (zg) zgBuilder.c());
        String bodyValue = (String) this.bodyBytes;
        builder.g();
        fh.E((fh) builder.d, bodyValue);
    }
}
