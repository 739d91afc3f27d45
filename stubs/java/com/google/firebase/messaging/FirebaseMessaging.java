// Stand-in for Firebase's FirebaseMessaging: subscribeToTopic completes successfully (no messaging
// server; the token is FirebaseInstanceId's).
package com.google.firebase.messaging;

import c.e.a.d.o.j0;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        j0<Void> task = new j0<>();
        task.setResult(null);
        return task;
    }
}
