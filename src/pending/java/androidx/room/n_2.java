/*
 * A two-slot holder, with c final and d mutable, that implements several callback interfaces. Each
 * method casts the slots to the types it needs, so an instance only supports the methods that
 * match how it was built; a mismatched slot fails with ClassCastException. The int constructor
 * builds a name-to-handler map used by a and e, d() caches a read-only copy of the map, and the
 * remaining methods forward results or errors to the objects stored in c or d.
 */
package androidx.room;

import app.ui.binding.j2_2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.b20;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.g11;
import com.google.android.gms.internal.ads.gg1;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.tz0;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.ads.xk0;
import com.google.android.gms.internal.ads.yd2;
import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzfds;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class n_2 implements u7.c_2, us1, xk0, e41 {

    /**
     * Fixed after construction; both branches of the int constructor set it to a new HashMap.
     */
    public final Object c;
    /**
     * Mutable because d() replaces it with a cached snapshot. The int constructor's default branch
     * leaves it null, which is what d() checks for.
     */
    public Object d;

    public n_2(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    /**
     * Case 6 fills the map with seven handler objects and puts a c0_2 fallback in d; any other
     * value only creates an empty map.
     */
    public n_2(int i) {
        switch (i) {
            case 6:
                this.c = new HashMap();
                this.d = new c0_2();
                // Each handler is put under every name it lists, so a later registration of the
                // same name replaces an earlier one; this call order decides which handler wins on
                // duplicates.
                e(new com.google.android.gms.internal.measurement.t_2());
                e(new com.google.android.gms.internal.measurement.v_2());
                e(new com.google.android.gms.internal.measurement.w_2());
                e(new com.google.android.gms.internal.measurement.y_2());
                e(new com.google.android.gms.internal.measurement.a0_2());
                e(new com.google.android.gms.internal.measurement.b0_2());
                e(new d0_2());
                break;
            default:
                this.c = new HashMap();
                break;
        }
    }

    /**
     * Forwards obj unchanged to zza_5 on c, which must be a b20.
     */
    @Override
    public void b(Object obj) {
        ((b20) this.c).zza_5(obj);
    }

    /**
     * Synchronized, so concurrent first calls build a single snapshot. The copy is taken only
     * once, so later changes to c are not seen: with c = {x=1}, the first call caches {x=1}, and
     * after putting y a later call still returns {x=1}.
     */
    public synchronized Map d() {
        if (((Map) this.d) == null) {
            this.d = Collections.unmodifiableMap(new HashMap((Map) this.c));
        }
        return (Map) this.d;
    }

    @Override
    public void j(Throwable error) {
        ((a20) this.d).zza_6();
    }

    /**
     * Statements other than o_2 come back unchanged. For an o_2, its name c selects a handler
     * registered in the map, or else the c0_2 in d, and that target's a receives the name, the
     * environment and the argument list d. A name registered in case 6 goes to its handler, while
     * an unknown name goes to the fallback.
     */
    public com.google.android.gms.internal.measurement.n_2 a(j2_2 environment, com.google.android.gms.internal.measurement.n_2 statement) {
        t4_2.c(environment);
        if (statement instanceof com.google.android.gms.internal.measurement.o_2) {
            com.google.android.gms.internal.measurement.o_2 call = (com.google.android.gms.internal.measurement.o_2) statement;
            ArrayList arguments = call.d;
            String name = call.c;
            return (((Map) this.c).containsKey(name)
                    ? (com.google.android.gms.internal.measurement.u_2) ((Map) this.c).get(name) : (c0_2) this.d)
                    .a(name, environment, arguments);
        }
        return statement;
    }

    public void e(com.google.android.gms.internal.measurement.u_2 function) {
        // function.a is read as a list of zzbl, and each entry's zzb() string becomes a map key.
        Iterator<zzbl> it = ((List<zzbl>) function.a).iterator();
        while (it.hasNext()) {
            ((Map) this.c).put(it.next().zzb().toString(), function);
        }
    }

    @Override
    public void zza_5(Object obj) {
        // Only the cast runs, so a non-yd2 argument throws ClassCastException and nothing else
        // happens.
        yd2 value = (yd2) obj;
    }

    @Override
    public void f(boolean value, Context context, lg0 callback) throws zzdhe {
        // c must be a g11 and d a tz0; a null c fails before anything is shown.
        g11 config = (g11) this.c;
        tz0 holder = (tz0) this.d;
        Objects.requireNonNull(config);
        try {
            ((gg1) holder.b).c(value);
            // The value config.c.f is compared with the integer flag ij.x0 read through
            // r7.r_2.d.c. Below the flag, B() is called with no arguments; at or above it, q4
            // receives the Context wrapped in v8.b_2. With a flag of 2, f = 1 takes B() and f = 2
            // takes q4.
            if (config.c.f < ((Integer) r7.r_2.d.c.a(ij.x0)).intValue()) {
                gg1 adapter = (gg1) holder.b;
                Objects.requireNonNull(adapter);
                try {
                    adapter.a.B();
                } catch (Throwable e) {
                    // Any throwable from the adapter is wrapped in zzfds, so the outer catch
                    // handles both branches the same way.
                    throw new zzfds(e);
                }
            } else {
                gg1 adapter = (gg1) holder.b;
                Objects.requireNonNull(adapter);
                try {
                    adapter.a.q4(new v8.b_2<>(context));
                } catch (Throwable e) {
                    throw new zzfds(e);
                }
            }
        } catch (zzfds failure) {
            // After logging, the failure is rethrown as the declared zzdhe, carrying the original
            // cause rather than the zzfds wrapper.
            n10.f("Cannot show interstitial.");
            throw new zzdhe(failure.getCause());
        }
    }

    @Override
    public void c(j7.a_2 error) {
        // c must hold an lu, and error.a() is passed to its o. A RemoteException is logged with an
        // empty message instead of being propagated.
        try {
            ((lu) this.c).o(error.a());
        } catch (RemoteException e) {
            n10.e("", e);
        }
    }
}
