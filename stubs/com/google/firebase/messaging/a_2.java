// Stand-in for Firebase Messaging's token store under its R8 name (not served here): FirebaseMessaging.n holds it; the token itself lives in the instance.
package com.google.firebase.messaging;

public final class a_2 {
}
