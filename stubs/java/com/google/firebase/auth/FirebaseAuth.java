// Stand-in for Firebase Auth's FirebaseAuth (the library is not served), a sign-in stand-in with the
// obfuscated members the code uses: f = the current user, e = the auth backend, a() =
// signInAnonymously, a(credential) = signInWithCredential, a(user, forceRefresh) = getIdToken.
// The signed-in user of each app is kept in the SharedPreferences file "firebase_auth_stand_in" under
// the keys uid, email, name, phone, provider (another app than the default one: "<app name>/uid" ...),
// so a restart finds it; signOut() clears it. Tasks come back complete. The ID token is
// base64url-without-padding(UTF-8 JSON {"uid","email","name","phone","provider"}) (see e0.idToken()),
// which the server stand-in decodes.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import c.e.c.h.d_2;
import c.e.c.h.g_2;
import c.e.c.h.i_2;
import c.e.c.h.w.e0;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    public static final String PREFS = "firebase_auth_stand_in";

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    public final c.e.c.h.v.a.g_2 e = new c.e.c.h.v.a.g_2();
    public g_2 f;
    private final FirebaseApp app;
    private final Context context;

    private FirebaseAuth(FirebaseApp app, Context context) {
        this.app = app;
        this.context = context;
        this.f = load();
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /** One instance per app and running application (a new application reads its own preferences). */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        Context context = FirebaseApp.applicationContext();
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.name);
            if (auth == null || auth.context != context) {
                auth = new FirebaseAuth(app, context);
                INSTANCES.put(app.name, auth);
            }
            return auth;
        }
    }

    public g_2 getCurrentUser() {
        return f;
    }

    /** signInAnonymously: an anonymous user stays; any other user is replaced by a new anonymous one. */
    public Task<d_2> a() {
        SettableTask<d_2> task = new SettableTask<>();
        if (!(f instanceof e0 && "anonymous".equals(((e0) f).b_4.b))) {
            store(new e0(app, UUID.randomUUID().toString().replace("-", ""), "anonymous", null, null, null));
        }
        task.setResult(new d_2(f));
        return task;
    }

    /** signInWithCredential */
    public Task<d_2> a(AuthCredential credential) {
        SettableTask<d_2> task = new SettableTask<>();
        try {
            store(credential.signInUser(app));
            task.setResult(new d_2(f));
        } catch (FirebaseAuthInvalidCredentialsException ex) {
            task.setException(ex);
        }
        return task;
    }

    /** getIdToken of the given user */
    public Task<i_2> a(g_2 user, boolean forceRefresh) {
        SettableTask<i_2> task = new SettableTask<>();
        if (user instanceof e0) {
            task.setResult(new i_2(((e0) user).idToken()));
        } else {
            task.setException(new FirebaseException("There is no signed-in user."));
        }
        return task;
    }

    /** Makes the given user (of this app) the current one. */
    public Task<Void> updateCurrentUser(g_2 user) {
        store((e0) user);
        SettableTask<Void> task = new SettableTask<>();
        task.setResult(null);
        return task;
    }

    public void signOut() {
        synchronized (this) {
            f = null;
        }
        prefs().edit().remove(key("uid")).remove(key("email")).remove(key("name")).remove(key("phone"))
                .remove(key("provider")).apply();
    }

    private synchronized void store(e0 user) {
        f = user;
        e0.UserInfo info = user.b_4;
        prefs().edit().putString(key("uid"), info.a).putString(key("email"), info.f).putString(key("name"), info.c)
                .putString(key("phone"), info.g).putString(key("provider"), info.b).apply();
    }

    private e0 load() {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString(key("uid"), null);
        if (uid == null) {
            return null;
        }
        return new e0(app, uid, prefs.getString(key("provider"), null), prefs.getString(key("name"), null),
                prefs.getString(key("email"), null), prefs.getString(key("phone"), null));
    }

    private String key(String name) {
        return FirebaseApp.DEFAULT_APP_NAME.equals(app.name) ? name : app.name + "/" + name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
