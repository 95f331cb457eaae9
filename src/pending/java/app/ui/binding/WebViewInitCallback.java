/*
 * A callback holding one target object that each method casts to the type it needs. b logs a
 * webview initialization success message. j reports the throwable with a fixed tag, records an sgf
 * event on the target generator carrying the throwable message as its reason, and logs the
 * failure. pauseSessions and resumeSessions call d and e on the object returned by the target's V.
 */
package app.ui.binding;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.internal.ads.a10;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.sw;
import com.google.android.gms.internal.ads.us1;

import java.util.Objects;

import common.SupportProvider;
import services.ServiceLocator;

public class WebViewInitCallback implements us1, com.google.android.gms.measurement.internal.f3_2 {
    public final Object target;

    /**
     * Accepts any object; a wrong type fails only when a method casts it.
     */
    public WebViewInitCallback(Object target) {
        this.target = target;
    }

    @Override
    public void b(Object result) {
        com.google.android.gms.ads.nonagon.signalgeneration.n_2 signals = (com.google.android.gms.ads.nonagon.signalgeneration.n_2) result;
        n10.b("Initialized webview successfully for SDKCore.");
    }

    public void pauseSessions() {
        ((com.google.android.gms.measurement.internal.w2_2) target).V().d();
    }

    public void resumeSessions() {
        ((com.google.android.gms.measurement.internal.w2_2) target).V().e();
    }

    @Override
    public void j(Throwable throwable) {
        a10 state = ServiceLocator.instance.adsState;
        sw.d(state.e, state.f).a(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        com.google.android.gms.ads.nonagon.signalgeneration.c_2 generator = (com.google.android.gms.ads.nonagon.signalgeneration.c_2) target;
        // getMessage can return null, in which case the pair carries a null reason.
        com.google.android.gms.ads.nonagon.signalgeneration.w_2.c(generator.G, generator.s, "sgf", new Pair("sgf_reason", throwable.getMessage()));
        n10.e("Failed to initialize webview for loading SDKCore. ", throwable);
    }

    public WebViewInitCallback(com.google.android.gms.measurement.internal.w2_2 w2) {
        // A null argument throws NullPointerException with the message "null reference".
        Objects.requireNonNull(w2, "null reference");
        target = w2;
    }

    @Override
    public Context s() {
        throw null;
    }

    @Override
    public SupportProvider r() {
        throw null;
    }

    @Override
    public com.amplitude.core.utilities.l_2 a() {
        throw null;
    }

    @Override
    public com.google.android.gms.measurement.internal.v2_2 V() {
        throw null;
    }

    @Override
    public com.google.android.gms.measurement.internal.u1_2 T() {
        throw null;
    }
}
