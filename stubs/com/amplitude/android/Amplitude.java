// Stand-in for Amplitude's Android SDK client (not served here): only the members the app calls.
// It keeps the ids and the tracked events in memory for a test to read and sends nothing anywhere.
package com.amplitude.android;

import com.amplitude.core.events.BaseEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Amplitude {

    public final Configuration configuration;
    public final List<BaseEvent> events = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String deviceId;

    public Amplitude(Configuration configuration) {
        this.configuration = configuration;
    }

    public Amplitude setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Amplitude setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The SDK queues events and uploads them. This stub only keeps them in events.
     */
    public Amplitude track(BaseEvent event) {
        events.add(event);
        return this;
    }
}
