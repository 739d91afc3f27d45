// Stand-in for Firebase's FirebaseInstanceId: the token is made once and kept in the SharedPreferences
// file "firebase_iid_stand_in" (key "token"); the getInstanceId task comes back complete.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = token();
        // The task is returned already complete, unlike Firebase, where it completes only after
        // the instance ID service answers.
        SettableTask<InstanceIdResult> task = new SettableTask<>();
        task.setResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
        return task;
    }

    /** The app's token, made on first use. */
    private static synchronized String token() {
        SharedPreferences prefs = FirebaseApp.applicationContext().getSharedPreferences("firebase_iid_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
