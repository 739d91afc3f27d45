/*
 * Base activity that wraps every context it is attached to with the language locale from AppUtils.
 * Both onCreate overloads only pass through to the superclass.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import c.e.c.t.AppUtils;

public abstract class BaseContextActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Must run before super.attachBaseContext, because the activity resolves its resources
        // from the context it receives there.
        Context newContext = AppUtils.applyLanguageLocale(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
