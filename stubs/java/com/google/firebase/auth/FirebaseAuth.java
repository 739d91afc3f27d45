// Stand-in for Firebase Auth's FirebaseAuth (the library is not served), a sign-in stand-in: authApi =
// the auth backend, getAccessToken(user, forceRefresh) = the ID token that FirebaseUser.getIdToken gives.
// The signed-in user of each app is kept in the SharedPreferences file "firebase_auth_stand_in" under
// the keys uid, email, name, phone, provider (another app than the default one: "<app name>/uid" ...),
// so a restart finds it; signOut() clears it. Tasks come back complete. The ID token is
// base64url-without-padding(UTF-8 JSON {"uid","email","name","phone","provider"}) (see
// DefaultFirebaseUser.idToken()), which the server stand-in decodes.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.api.internal.AuthApi;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    public static final String PREFS = "firebase_auth_stand_in";

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    /**
     * The SDK's public FirebaseAuth has no such field.
     */
    public final AuthApi authApi = new AuthApi();
    private FirebaseUser currentUser;
    private final FirebaseApp app;
    private final Context context;

    private FirebaseAuth(FirebaseApp app, Context context) {
        this.app = app;
        this.context = context;
        this.currentUser = load();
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

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** An anonymous user stays; any other user is replaced by a new anonymous one. */
    public Task<AuthResult> signInAnonymously() {
        SettableTask<AuthResult> task = new SettableTask<>();
        if (!(currentUser instanceof DefaultFirebaseUser
                && "anonymous".equals(((DefaultFirebaseUser) currentUser).userInfo.providerId))) {
            store(new DefaultFirebaseUser(app, UUID.randomUUID().toString().replace("-", ""), "anonymous", null, null, null));
        }
        task.setResult(new AuthResult(currentUser));
        return task;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        SettableTask<AuthResult> task = new SettableTask<>();
        try {
            store(credential.signInUser(app));
            task.setResult(new AuthResult(currentUser));
        } catch (FirebaseAuthInvalidCredentialsException ex) {
            task.setException(ex);
        }
        return task;
    }

    /** The ID token of the given user (FirebaseUser.getIdToken). */
    public Task<GetTokenResult> getAccessToken(FirebaseUser user, boolean forceRefresh) {
        SettableTask<GetTokenResult> task = new SettableTask<>();
        // forceRefresh is ignored here because the token is built from the user's fields on every
        // call, while the SDK fetches a fresh token from its backend when it is true.
        if (user instanceof DefaultFirebaseUser) {
            task.setResult(new GetTokenResult(((DefaultFirebaseUser) user).idToken()));
        } else {
            task.setException(new FirebaseException("There is no signed-in user."));
        }
        return task;
    }

    /** Makes the given user (of this app) the current one. */
    public Task<Void> updateCurrentUser(FirebaseUser user) {
        store((DefaultFirebaseUser) user);
        SettableTask<Void> task = new SettableTask<>();
        task.setResult(null);
        return task;
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        prefs().edit().remove(key("uid")).remove(key("email")).remove(key("name")).remove(key("phone"))
                .remove(key("provider")).apply();
    }

    private synchronized void store(DefaultFirebaseUser user) {
        currentUser = user;
        DefaultFirebaseUser.UserInfo info = user.userInfo;
        prefs().edit().putString(key("uid"), info.uid).putString(key("email"), info.email)
                .putString(key("name"), info.displayName).putString(key("phone"), info.phoneNumber)
                .putString(key("provider"), info.providerId).apply();
    }

    private DefaultFirebaseUser load() {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString(key("uid"), null);
        if (uid == null) {
            return null;
        }
        return new DefaultFirebaseUser(app, uid, prefs.getString(key("provider"), null), prefs.getString(key("name"), null),
                prefs.getString(key("email"), null), prefs.getString(key("phone"), null));
    }

    private String key(String name) {
        return FirebaseApp.DEFAULT_APP_NAME.equals(app.name) ? name : app.name + "/" + name;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
