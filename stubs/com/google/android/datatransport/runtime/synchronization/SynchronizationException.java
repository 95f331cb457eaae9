// Stand-in for Google datatransport's SynchronizationException (not served here): the constructor the app calls.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
