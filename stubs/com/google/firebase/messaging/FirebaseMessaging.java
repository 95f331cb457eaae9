// Stand-in for Firebase Cloud Messaging (not served here): only the members the app calls. Nothing
// leaves the machine: the registration token is made on this device for the life of the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token store under its R8 name. */
    public static a_2 n = new a_2();

    /** blockingGetToken under its R8 name. */
    public String a() {
        return token;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
