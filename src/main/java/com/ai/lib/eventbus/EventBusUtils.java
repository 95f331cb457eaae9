/*
 * Wraps the greenrobot EventBus default instance in a singleton, so posting, registering and
 * unregistering never throw to callers. Each method catches any exception and drops it. register
 * and unregister first read the subscriber's current registration under a lock on the bus. They
 * act only when that state differs from the one wanted, so a repeated or unmatched call does
 * nothing.
 */
package com.ai.lib.eventbus;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {
    public static final EventBusUtils INSTANCE = new EventBusUtils();

    private EventBusUtils() {
    }

    public final void post(Object event) {
        try {
            EventBus.getDefault().post(event);
        } catch (Exception e) {
        }

    }

    public final void register(Object subscriber) {
        try {
            EventBus bus = EventBus.getDefault();
            boolean registered;
            // checks whether the subscriber is already registered
            synchronized (bus) {
                registered = bus.isRegistered(subscriber);
            }
            // Skipping an already registered subscriber avoids the library's exception for
            // registering it twice.
            if (!registered) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
        }

    }

    public final void unregister(Object subscriber) {
        try {
            EventBus bus = EventBus.getDefault();
            boolean registered;
            synchronized (bus) {
                registered = bus.isRegistered(subscriber);
            }
            if (registered) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (Exception e) {
        }

    }
}
