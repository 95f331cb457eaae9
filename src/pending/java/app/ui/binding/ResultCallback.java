/*
 * One callback object whose target and source fields are read differently by each implemented
 * method. onComplete uses mode to pick which holder collection to remove from. b and j pass a
 * string into the chain reached through the source handler, and zza groups the target store's
 * entries by name. The four-argument constructor takes source before target.
 */
package app.ui.binding;

import com.google.android.gms.internal.ads.bo1;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.e50;
import com.google.android.gms.internal.ads.ja0;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.ads.v50;
import com.google.android.gms.internal.ads.wq0;
import com.google.android.gms.internal.ads.yd2;
import com.google.android.gms.internal.ads.z40;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import core.CoreRef;
import registry.HolderRegistry;
import tasks.CompletionListener;
import tasks.Continuation;
import tasks.CoroutineHolder;

public final class ResultCallback implements CompletionListener, us1, v50, e41, com.google.android.play.core.assetpacks.v0_2 {
    // Selects which pair of objects onComplete works on.
    public final int mode;
    public final Object target;
    public final Object source;

   public ResultCallback(Object target, Object source, int mode) {
       this.mode = mode;
       this.target = target;
       this.source = source;
   }

    public ResultCallback(Object source, Object target, int mode, CoreRef dummy) {
       this.mode = mode;
       this.target = target;
       this.source = source;
   }

    @Override
    public final void onComplete(Continuation continuation) {
        switch (mode) {
            case 1:
                HolderRegistry holderRegistry = (HolderRegistry) source;
                CoroutineHolder holder = (CoroutineHolder) target;
                holderRegistry.holders.remove(holder);
                return;
            default:
                bo1 owner = (bo1) target;
                CoroutineHolder ownedHolder = (CoroutineHolder) source;
                // The removal from owner.e runs while holding the monitor of owner.f, so other
                // code locking owner.f sees it before or after the removal.
                synchronized (owner.f) {
                    owner.e.remove(ownedHolder);
                }
                return;
        }
    }

    @Override
    public final void b(Object result) {
        ja0 handler = (ja0) source;
        String value = (String) result;
        // target supplies the string argument placed just before the result value.
        handler.A.a(handler.u.b(handler.p, handler.s, false, (String) target, value, handler.s.d));
    }

    @Override
    public final void d(boolean flag, int code, String first, String second) {
        wq0 trigger = (wq0) target;
        trigger.a();
        z40 container = (z40) source;
        container.h0();
        ((e50) container.O()).D();
    }

    @Override
    public final void j(Throwable throwable) {
        ja0 handler = (ja0) source;
        // Makes the same call as b, with null in place of the result string.
        handler.A.a(handler.u.b(handler.p, handler.s, false, (String) target, null, handler.s.d));
    }

    @Override
    public void zza_5(Object result) {
        yd2 value = (yd2) result;
    }

    @Override
    public Object zza() {
        com.google.android.play.core.assetpacks.w0_2 store = (com.google.android.play.core.assetpacks.w0_2) target;
        List names = (List) source;
        Objects.requireNonNull(store);
        HashMap map = new HashMap<>();
        // For each requested name keep the entry with the largest value of field a.
        for (com.google.android.play.core.assetpacks.t0_2 entry : (Collection<com.google.android.play.core.assetpacks.t0_2>) store.e.values()) {
            String name = entry.c.a;
            if (names.contains(name)) {
                com.google.android.play.core.assetpacks.t0_2 existing = (com.google.android.play.core.assetpacks.t0_2) map.get(name);
                // The comparison is strict, so ties keep the first entry seen. A missing name
                // counts as -1, so an entry whose a is -1 or less is never stored. With a values
                // 2, 5, 5 for one name, the first 5 wins.
                if ((existing == null ? -1 : existing.a) < entry.a) {
                    map.put(name, entry);
                }
            }
        }
        // Requested names with no entry in the store get no key in the map.
        return map;
    }
}
