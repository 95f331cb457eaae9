/*
 * Adapts a coroutine job into a listenable future. It creates a completer and a future that
 * reference each other, registers a completion callback on the job that gets both the completer
 * and the job, and returns the future at once.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.c_2;
import androidx.concurrent.futures.d_2;

import com.google.common.util.concurrent.l_2;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.j1_2;

public final class CoroutineAdapterKt {
    public static l_2 asListenableFuture$default(h0_2 deferred, Object tag, int mask) {
        // Only bit 0 of mask matters: when it is set the default tag string is used; otherwise tag
        // becomes null and the completer keeps the class object assigned below.
        if ((mask & 1) != 0) {
            tag = "Deferred.asListenableFuture";
        } else {
            tag = null;
        }
        c_2 completer = new c_2();
        final d_2 future = new d_2(completer);
        // The completer and future are linked before the callback is registered, so the callback
        // can complete the future through the completer.
        completer.b = future;
        completer.a = a_2.class;
        try {
            ((j1_2) deferred).V(false, true, new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred));
            if (tag != null) {
                completer.a = tag;
            }
        } catch (Exception e) {
            // If registering the callback throws, the exception is handed to the future's inner
            // object instead of reaching the caller.
            future.d.n(e);
        }
        return future;
    }
}
