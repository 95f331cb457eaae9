/*
 * Serves several unrelated callback roles chosen by mode, reusing head and tail for each role's
 * data. In mode 4 it reports a result or a failure for an lf1 entry to an x11 tracker, under that
 * tracker's lock. Built from a Context, it looks up string resources by name. With the no-arg
 * constructor, head and tail form a synchronized singly linked queue of gd.g_2 nodes chained
 * through each node's c field, and enqueue wakes threads blocked in awaitPoll.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ai1;
import com.google.android.gms.internal.ads.b60;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.i10;
import com.google.android.gms.internal.ads.jb2;
import com.google.android.gms.internal.ads.lf1;
import com.google.android.gms.internal.ads.oh1;
import com.google.android.gms.internal.ads.pm1;
import com.google.android.gms.internal.ads.qi0;
import com.google.android.gms.internal.ads.qi1;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.ads.wi1;
import com.google.android.gms.internal.ads.x11;
import com.google.android.gms.internal.ads.xd2;
import com.google.android.gms.internal.ads.xz;
import com.google.android.gms.internal.ads.y11;
import com.google.android.gms.internal.ads.yd2;
import com.google.android.gms.internal.ads.zzfhl;

import java.util.Objects;

public class NodeQueue implements i10, xz, us1, qi0, e41 {
    // Selects which of the shared callbacks below is active.
    public final int mode;
    /**
     * What head and tail hold depends on the constructor: the queue's ends, Resources and a
     * package name, or an entry and its tracker.
     */
    public Object head;
    public Object tail;


    /**
     * The parameters are stored crosswise: the tracker goes to tail and the entry to head, which
     * is where b and j read them.
     */
    public NodeQueue(x11 tracker, lf1 entry) {
        this.mode = 4;
        this.tail = tracker;
        this.head = entry;
    }

    public NodeQueue(Object head, Object tail, int mode) {
        this.mode = mode;
        this.head = head;
        this.tail = tail;
    }

    public NodeQueue(Context context) {
        this.mode = 2;
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        this.head = resources;
        // Storing the package name of a known resource lets getStringResource search that package.
        this.tail = resources.getResourcePackageName(i8.g_2.common_google_play_services_unknown_issue);
    }

    /**
     * Mode 9 leaves head and tail null, the empty state that enqueue requires.
     */
    public NodeQueue() {
        this.mode = 9;
    }

    @Override
    public void b(Object result) {
        switch (this.mode) {
            case 4:
                x11 tracker = (x11) this.tail;
                // Under the tracker's lock the result is recorded for the entry in h, and once
                // h.d() is true the tracker is passed h.a().
                synchronized (tracker) {
                    ((x11) this.tail).h.b(result, (lf1) this.head);
                    if (((x11) this.tail).h.d()) {
                        x11 owner = (x11) this.tail;
                        owner.a(owner.h.a());
                    }
                }
                return;
            default:
                return;
        }

    }


    public String getStringResource(String name) {
        int resourceId = ((Resources) head).getIdentifier(name, "string", (String) tail);
        // getIdentifier returns 0 when no string of that name exists, so an unknown name yields
        // null rather than an exception.
        if (resourceId == 0) return null;
        return ((Resources) head).getString(resourceId);
    }

    @Override
    public void g(b60 listener) {
        listener.g3("am", (String) this.head, (Bundle) this.tail);
    }

    @Override
    public void j(Throwable error) {
        switch (this.mode) {
            case 4:
                x11 tracker = (x11) this.tail;
                // Locks are taken tracker first, then state. The entry and its u0 key are removed,
                // and state.e() runs only when neither c() nor h() holds.
                synchronized (tracker) {
                    y11 state = ((x11) this.tail).h;
                    lf1 entry = (lf1) this.head;
                    synchronized (state) {
                        state.d.remove(entry);
                        state.e.remove(entry.u0);
                        if (!state.c() && !state.h()) {
                            state.e();
                        }
                    }
                    if (((x11) this.tail).h.d()) {
                        x11 owner = (x11) this.tail;
                        owner.a(owner.h.a());
                    }
                }
                return;
            default:
                // Outside mode 4, the error is stored on the task with h0, f0(false) is called on
                // it, and the task is passed to head's a.
                qi1 task = (qi1) this.tail;
                task.h0(error);
                task.f0(false);
                ((wi1) this.head).a(task);
                return;
        }
    }

    public synchronized void enqueue(gd.g_2 node) {
        Object tail = this.tail;
        // A null tail must mean an empty queue, so a head without a tail is an inconsistent state
        // and throws.
        if (tail != null) {
            ((gd.g_2) tail).c = node;
            this.tail = node;
        } else {
            if (((gd.g_2) this.head) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.tail = node;
            this.head = node;
        }
        notifyAll();
    }

    public synchronized gd.g_2 poll() {
        Object head = this.head;
        gd.g_2 node = (gd.g_2) head;
        if (((gd.g_2) head) != null) {
            gd.g_2 next = ((gd.g_2) head).c;
            this.head = next;
            // When the last node is removed, tail is cleared too, which keeps the rule enqueue
            // checks: tail is null only when head is.
            if (next == null) {
                this.tail = null;
            }
        }
        return node;
    }

    public synchronized gd.g_2 awaitPoll(int maxMillis) throws InterruptedException {
        // Waits once and for at most maxMillis, where 0 means no limit under Object.wait. After a
        // timeout or a spurious wake-up the queue may still be empty, and null is returned.
        if (((gd.g_2) this.head) == null) {
            wait(maxMillis);
        }
        return poll();
    }


    @Override
    public boolean f(String text) {
        pm1 shared = s7.q1_2.k;
        s7.q1_2 util = q7.q_2.C.c;
        s7.q1_2.j((Context) head, (String) tail, text);
        return true;
    }


    @Override
    public void zza_5(Object value) {
        switch (this.mode) {
            // Mode 5 passes the oh1 head's c and d fields, with tail as the Throwable. Mode 7 only
            // casts value to yd2. Other modes call d with head and tail.
            case 5:
                ((ai1) value).j((zzfhl) ((oh1) this.head).c, ((oh1) this.head).d, (Throwable) this.tail);
                return;
            case 7:
                yd2 target = (yd2) value;
                return;
            default:
                ((yd2) value).d((xd2) this.head, (jb2) this.tail);
                return;
        }
    }
}
