package com.ai.lib.eventbus;

import gd.b_2;

/**
 * Wraps the bus singleton so callers never see its exceptions; every failure is swallowed
 * silently.
 */
public final class EventBusUtils {
    public static final EventBusUtils INSTANCE = new EventBusUtils();

    private EventBusUtils() {
    }

    /**
     * A failing post is dropped without notice, so senders cannot detect lost events.
     */
    public final void post(Object event) {
        try {
            b_2.b().f(event);
        } catch (Exception e) {
        }

    }

    public final void register(Object subscriber) {
        try {
            b_2 bus = b_2.b();
            boolean registered;
            // checks whether the subscriber is already registered
            synchronized (bus) {
                // The lookup is read under the bus lock so registration is not attempted twice for
                // one subscriber.
                registered = bus.b_4.containsKey(subscriber);
            }
            if (!registered) {
                b_2.b().j(subscriber);
            }
        } catch (Exception e) {
        }

    }

    public final void unregister(Object subscriber) {
        try {
            b_2 bus = b_2.b();
            boolean registered;
            synchronized (bus) {
                registered = bus.b_4.containsKey(subscriber);
            }
            // Only registered subscribers are removed, so double unregister is a no-op.
            if (registered) {
                b_2.b().l(subscriber);
            }
        } catch (Exception e) {
        }

    }
}
