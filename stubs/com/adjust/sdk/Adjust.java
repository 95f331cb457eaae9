// Stand-in for Adjust's SDK (not served here): only the members the app calls. Nothing leaves the machine.
package com.adjust.sdk;

public final class Adjust {

    private static AdjustConfig config;
    private static boolean enabled = true;

    private Adjust() {
    }

    /** Keeps the config; no session is sent, so no attribution ever arrives. */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Reports the event as tracked to the config's success listener, as the SDK does once its server answers. */
    public static void trackEvent(AdjustEvent event) {
        if (config == null || !enabled || event == null) {
            return;
        }
        OnEventTrackingSucceededListener listener = config.onEventTrackingSucceededListener;
        if (listener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            // Called at once on the caller's thread, without the SDK's wait for its server.
            listener.onFinishedEventTrackingSucceeded(success);
        }
    }
}
