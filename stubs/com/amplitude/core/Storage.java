// Stand-in for Amplitude's SDK (not served here): its event storage type, which the app's own
// no-op storage implements; no member of it is called.
package com.amplitude.core;

/**
 * Amplitude's Storage declares members that write and read events. This stub declares none.
 */
public interface Storage {
}
