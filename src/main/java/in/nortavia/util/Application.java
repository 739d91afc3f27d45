/*
 * Stores itself and its application context in static fields during onCreate, which runs before
 * any activity is created. Code can read both from then on, and before that point both are null.
 */
package in.nortavia.util;

import android.content.Context;

/**
 * The app's Application class (registered in the manifest). Code that has no context of its own
 * sends broadcasts and reaches the content resolver through it.
 */
public class Application extends android.app.Application {

    public static Application instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
