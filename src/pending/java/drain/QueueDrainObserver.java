/*
 * Serializes signals from a changing inner source into one Observer2. next, error, complete and
 * setInner each give queue.c a tag and a NotificationLite entry, then call drain, which reads the
 * queue back as tag-and-entry pairs; the inherited wip counter lets only one thread drain at a
 * time. A pair reaches downstream only if its tag is still the current inner when drained. The
 * done flag, set by a terminal signal or dispose, makes next and setInner refuse further input.
 */
package drain;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.a_2;
import io.reactivex.internal.util.NotificationLite;

import rx.Observer2;

/**
 * Queues signals together with the {@link Disposable} they came from and relays them to an
 * {@linkplain Observer2}. Only signals tagged with the current inner {@link Disposable} are
 * delivered downstream.
 *
 * @param <T> type of data pushed downstream via {@link #next(Object, Disposable)}.
 */
public final class QueueDrainObserver<T> extends WipCounter implements Disposable {
    public final Observer2<? super T> downstream;
    public volatile Disposable inner;

    public final a_2<Object> queue;

    public Disposable upstream;
    public volatile boolean done;

    public QueueDrainObserver(Observer2<? super T> downstream, Disposable upstream, int initialCapacity) {
        super();
        this.downstream = downstream;
        this.upstream = upstream;
        this.queue = new a_2<>(initialCapacity);
        // Until the first switch is drained, only signals tagged with EmptyDisposable.INSTANCE are
        // delivered.
        this.inner = EmptyDisposable.INSTANCE;
    }

    public void disposeUpstream() {
        Disposable d = upstream;
        upstream = null;

        if (d != null) {
            d.dispose();
        }
    }

    public void drain() {
        // A non-zero previous count means another thread is draining; the increment makes it loop
        // once more, so this call returns at once.
        if (wip.getAndIncrement() != 0) {
            return;
        }

        a_2<Object> q = queue;
        Observer2<? super T> a = downstream;

        for (int missed = 1; ; ) {

            Object o;
            while ((o = q.poll()) != null) {
                // The second poll reads the entry belonging to the tag just polled; the two must
                // stay paired.
                Object v = q.poll();

                // Pairs whose tag is no longer the current inner are consumed and dropped.
                if (o == inner) {
                    if (NotificationLite.isDisposable(v)) {
                        Disposable d = NotificationLite.getDisposable(v);
                        // The old inner is disposed before the switch; once done, the new source
                        // is disposed instead of adopted.
                        inner.dispose();
                        if (!done) {
                            inner = d;
                        } else {
                            d.dispose();
                        }
                    } else if (NotificationLite.isError(v)) {
                        // A terminal signal discards everything still queued and releases upstream
                        // before downstream hears of it.
                        q.clear();
                        disposeUpstream();

                        Throwable e = NotificationLite.getError(v);

                        if (!done) {
                            done = true;
                            a.onError(e);
                        } else {
                            rc.a_2.b(e);
                        }
                    } else if (NotificationLite.isComplete(v)) {
                        q.clear();
                        disposeUpstream();
                        if (!done) {
                            done = true;
                            a.onComplete();
                        }
                    } else {
                        a.onNext(NotificationLite.getValue(v));
                    }
                }
            }


            // Subtracts the calls counted so far; two drain calls arriving mid-loop leave wip at
            // 3, so missed becomes 2 and the loop repeats, then 0 ends it.
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * No done check here; drain delivers onComplete only while done is still false.
     */
    public void complete(Disposable token) {
        queue.c(token, NotificationLite.complete());
        drain();
    }

    public void error(Throwable e, Disposable token) {
        if (done) {
            rc.a_2.b(e);
        } else {
            queue.c(token, NotificationLite.error(e));
            drain();
        }
    }

    @Override
    public boolean isDisposed() {
        Disposable d = upstream;
        return d != null ? d.isDisposed() : done;
    }

    @Override
    public void dispose() {
        if (!done) {
            done = true;
            disposeUpstream();
        }
    }

    public boolean next(T value, Disposable token) {
        if (done) {
            return false;
        }
        a_2<Object> q = queue;
        q.c(token, NotificationLite.next(value));
        drain();
        return true;
    }

    public boolean setInner(Disposable d) {
        if (done) {
            return false;
        }
        // The switch is tagged with the inner current at call time, so if another switch is
        // drained first this one no longer matches and is skipped.
        queue.c(inner, NotificationLite.disposable(d));
        drain();
        return true;
    }
}
