/*
 * Delivers byte-count events to a listener on one shared background thread, so report returns at
 * once and the listeners of every reporter run one at a time, in submission order.
 */
package io.metrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventReporter {
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new ReporterThreadFactory());

    public final ByteCountListener listener;

    public EventReporter(ByteCountListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for a null listener, so callers must check before reporting.
     */
    public static EventReporter of(ByteCountListener listener) {
        if (listener == null) {
            return null;
        }
        return new EventReporter(listener);
    }

    public void report(final ByteCountEvent event) {
        ByteCountListener listener = this.listener;
        if (listener == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(event);
            }
        });
    }
}
