/*
 * Runs a Callable for a RoomDatabase from a coroutine. Both execute overloads call the Callable
 * inline when the database's o() and k() both return true. Otherwise they choose a coroutine
 * context: they reuse the d context of an a0_2 element already in the caller's context, or else
 * pick one of two database-derived contexts by inTransaction. The first overload passes the
 * Callable and that context to ya.g_2.b0. The second launches a job on the context, tied to a
 * cancellable continuation and a CancellationSignal. Every throwable is rethrown unchanged through
 * sneakyThrow.
 */
package androidx.room;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.f1_2;
import kotlinx.coroutines.z0_2;

public final class g_2 {

    public static final <R> Object execute(RoomDatabase roomDatabase, boolean inTransaction, Callable<R> callable,
            kotlin.coroutines.c_2<? super R> continuation) {
        try {
            if (roomDatabase.o() && roomDatabase.k()) {
                // On this path the result comes back synchronously, with no suspension and no
                // context switch.
                return callable.call();
            }
            a0_2 transactionElement = continuation.getContext().get(a0_2.g);
            kotlin.coroutines.d_2 context;
            // The assignment in the condition only runs when an a0_2 element exists. An element
            // whose d is null still falls back to the database-derived context, chosen by q for
            // transactions and by p otherwise.
            if (transactionElement == null || (context = transactionElement.d) == null) {
                context = inTransaction ? a.d_2.q(roomDatabase) : a.d_2.p(roomDatabase);
            }
            // The suspending result of b0 is returned as is, so the caller's continuation receives
            // the Callable's value.
            return ya.g_2.b0(context, new CoroutinesRoom$Companion$execute$2((Callable) callable, null), continuation);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static final <R> Object execute(RoomDatabase roomDatabase, boolean inTransaction, CancellationSignal cancellationSignal,
            Callable<R> callable, kotlin.coroutines.c_2<? super R> continuation) {
        try {
            if (roomDatabase.o() && roomDatabase.k()) {
                return callable.call();
            }
            a0_2 transactionElement = continuation.getContext().get(a0_2.g);
            kotlin.coroutines.d_2 context;
            if (transactionElement == null || (context = transactionElement.d) == null) {
                context = inTransaction ? a.d_2.q(roomDatabase) : a.d_2.p(roomDatabase);
            }
            kotlinx.coroutines.i_2 cancellable = new kotlinx.coroutines.i_2<>(u8.a_2.h(continuation), 1);
            cancellable.v();
            // The job runs in the z0_2.c scope on the chosen context, and its block is given both
            // the Callable and the cancellable continuation.
            f1_2 job = ya.g_2.S(z0_2.c, context, null, new CoroutinesRoom$Companion$execute$4$job$1((Callable) callable, cancellable, null), 2, null);
            // The handler is registered after the job exists, so it can be given both the
            // CancellationSignal and the job to act on when the continuation is cancelled.
            cancellable.y(new CoroutinesRoom$Companion$execute$4$1(cancellationSignal, job));
            Object result = cancellable.s();
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
