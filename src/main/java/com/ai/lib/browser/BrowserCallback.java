/*
 * Defines a one-method callback that implementers receive as a no-argument onComplete
 * notification.
 */
package com.ai.lib.browser;

public interface BrowserCallback {
    void onComplete();
}
