// Stand-in for Firebase's FirebaseMessaging: subscribeToTopic completes successfully (no messaging
// server; the token is FirebaseInstanceId's).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Completes at once; Firebase completes it only after its server registers the
        // subscription.
        SettableTask<Void> task = new SettableTask<>();
        task.setResult(null);
        return task;
    }
}
