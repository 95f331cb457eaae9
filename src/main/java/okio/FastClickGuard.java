package okio;

import android.os.SystemClock;

/**
 * The app's one fast-click guard: a click within 500 ms of the last accepted one is a fast click
 * and is ignored by the listeners that ask.
 */
public final class FastClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static final FastClickGuard INSTANCE = new FastClickGuard();
    private long lastClickTime;

    private FastClickGuard() {
    }

    public static FastClickGuard getInstance() {
        return INSTANCE;
    }

    /** True when this click follows the last accepted one too closely; an accepted click restarts the window. */
    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click always passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        // Only accepted clicks move the window: clicks at 1000, 1300 and 1600 ms accept the first
        // and third.
        lastClickTime = now;
        return false;
    }
}
