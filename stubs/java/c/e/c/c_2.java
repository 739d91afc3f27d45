// Stand-in for Firebase's FirebaseApp (obfuscated name c.e.c.c_2): a(Context) = initializeApp (the
// default app; it is made on first use anyway), a(Context, options, name) = initializeApp of a named
// app (fails when the name is taken), a(name) = getInstance(name) (fails when there is none).
// applicationContext() is the running application, which the Firebase stand-ins keep their state in.
package c.e.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, c_2> APPS = new HashMap<>();
    private static Context lastContext;

    public final String name;
    public final e_2 options;

    private c_2(String name, e_2 options) {
        this.name = name;
        this.options = options;
    }

    public static c_2 a(Context context) {
        synchronized (APPS) {
            remember(context);
            c_2 app = APPS.get(DEFAULT_APP_NAME);
            if (app == null) {
                app = new c_2(DEFAULT_APP_NAME, null);
                APPS.put(DEFAULT_APP_NAME, app);
            }
            return app;
        }
    }

    public static c_2 a(Context context, e_2 options, String name) {
        synchronized (APPS) {
            remember(context);
            if (APPS.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            c_2 app = new c_2(name, options);
            APPS.put(name, app);
            return app;
        }
    }

    public static c_2 a(String name) {
        synchronized (APPS) {
            c_2 app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** The default app, made on first use. */
    public static c_2 defaultApp() {
        return a(applicationContext());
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
