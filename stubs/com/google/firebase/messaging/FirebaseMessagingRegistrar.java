// Stand-in for Firebase Cloud Messaging's component registrar (not served here): there are no Firebase components to build.
package com.google.firebase.messaging;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static Object a(Object container) {
        return null;
    }
}
