/*
 * Shows the full-screen splash layout, calls RemoteConfigHelper.setDefaultsAndFetch, and hands
 * further work to a SplashRoutingTask run on a new thread. checkAuth signs in anonymously with
 * Firebase and waits for the result.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.BaseContextActivity;
import app.callbacks.SplashRoutingTask;
import app.report.RemoteConfigHelper;

import in.nortavia.areacalculator.R;

public class SplashScreenActivity extends BaseContextActivity {

    public static final String TAG = SplashScreenActivity.class.getSimpleName();
    public Activity activity = SplashScreenActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigHelper.setDefaultsAndFetch(activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spash_screen);
        // The byTxt view is hidden only when the app_name resource equals the literal checked
        // here.
        if (getString(R.string.app_name).equals("Nortavia.in")) {
            findViewById(R.id.byTxt).setVisibility(View.GONE);
        }
        // The routing task runs on a plain new thread, which keeps the UI thread free while it
        // works.
        new Thread(new SplashRoutingTask(this)).start();
    }


    /**
     * Tasks.await blocks until the anonymous sign-in finishes and throws if called on the main
     * thread, so this must run on a background thread; the result is not used.
     */
    public static void checkAuth(final SplashScreenActivity activity) {
        Tasks.await(FirebaseAuth.getInstance().signInAnonymously());
    }
}
