// Stand-in for Firebase's FirebaseApp: initializeApp(Context) gives the default app (it is made on
// first use anyway), initializeApp(Context, options, name) makes a named app (fails when the name is
// taken), getInstance(name) finds one (fails when there is none).
// applicationContext() is the running application, which the Firebase stand-ins keep their state in.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();
    private static Context lastContext;

    /**
     * Public fields here, while the SDK's FirebaseApp gives these through getName() and
     * getOptions().
     */
    public final String name;
    public final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (APPS) {
            remember(context);
            FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
            if (app == null) {
                // The default app gets null options here, while the SDK's initializeApp(Context)
                // reads them from the application's resources.
                app = new FirebaseApp(DEFAULT_APP_NAME, null);
                APPS.put(DEFAULT_APP_NAME, app);
            }
            return app;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (APPS) {
            remember(context);
            if (APPS.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(name, options);
            APPS.put(name, app);
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** The default app, made on first use. */
    public static FirebaseApp getInstance() {
        return initializeApp(applicationContext());
    }

    /** The running application (read afresh, so a new application finds its own state). */
    public static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            // not on a device or a test runtime: fall back to the context last handed in
        }
        return lastContext;
    }

    private static void remember(Context context) {
        if (context != null) {
            lastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
