/*
 * Routes the user away from the splash screen after a fixed delay. run() sleeps, lets
 * SplashScreenActivity.checkAuth act when no user is signed in, reads the MySP preferences, then
 * starts the next screen and finishes the splash. Any exception switches to the main thread, where
 * a long toast shows the error with the package's signature hashes and an indefinite snackbar
 * offers a retry. A retry builds a new task on a new thread, so the whole sequence, delay
 * included, runs again from the start.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import app.report.SplashRetryActionListener;
import c.e.c.t.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import in.nortavia.activity.LanguageActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.SplashScreenActivity;
import in.nortavia.areacalculator.R;

/**
 * Splash routing step for a worker thread. It waits two seconds, then opens the main screen or the
 * language picker, and shows a retry snackbar on any failure.
 */
public class SplashRoutingTask implements Runnable {

    public final SplashScreenActivity activity;

    public SplashRoutingTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // This blocks the calling thread for 2000 ms, so it must not run on the main thread.
            // Retries also start a new Thread.
            Thread.sleep(2000);
            // Either failed check sends control to checkAuth: there is no Firebase user, or
            // AppUtils.isLoggedIn returns false. The routing below still runs after checkAuth
            // returns, unless it throws.
            if (FirebaseAuth.getInstance().getCurrentUser() == null || !AppUtils.isLoggedIn(activity.activity))
                SplashScreenActivity.checkAuth(activity);
            // MySP is opened in private mode. A missing file reads as empty, so on a first run
            // "language" reads as false.
            SharedPreferences pref = activity.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
            // The "language" flag in MySP picks the target. When true it opens MainActivity; when
            // false or unset it opens LanguageActivity with start_main_activity set.
            if (pref.getBoolean("language", false)) {
                Intent mainIntent = new Intent(activity.activity, MainActivity.class);
                activity.startActivity(mainIntent);
                // Calling finish() after startActivity removes the splash from the back stack, so
                // Back from the next screen does not come back here.
                activity.finish();
            } else {
                Intent intent = new Intent(activity.activity, LanguageActivity.class);
                intent.putExtra("start_main_activity", true);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (final Exception exception) {
            // Any exception ends here, including an interrupted sleep. The UI work is posted to
            // the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The splash screen itself is the context for the package lookup.
                    final Context context = activity;
                    // Signature hashes of the installed package, shown with the error.
                    String sha = null;
                    try {
                        // Starts empty so each signature appends "###" plus its hash; two
                        // signatures give "###h1###h2".
                        sha = "";
                        // GET_SIGNATURES fills info.signatures, and the bytes of each signature go
                        // through AppUtils.sha1Hex.
                        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                        for (Signature signature : info.signatures) {
                            sha += "###" + AppUtils.sha1Hex(signature.toByteArray());
                        }
                    } catch (Exception e) {
                        // On lookup failure sha stays null, and the message then ends with
                        // "Hash:null".
                        sha = null;
                    }
                    // The parts are joined with no space before "Hash", e.g. "boom Localised
                    // message:boomHash:###h1".
                    AppUtils.showLongToast(activity, exception.getMessage() + " Localised message:" + exception.getLocalizedMessage() + "Hash:" + sha);
                    String message = activity.activity.getResources().getString(R.string.please_try_again);
                    final Context activityContext = activity.activity;
                    // This listener holds the splash screen, so every retry works with the same
                    // activity instance.
                    View.OnClickListener retryListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each retry runs a fresh task on a new thread, which repeats the full
                            // two-second wait.
                            new Thread(new SplashRoutingTask(activity)).start();

                        }
                    };

                    // The indefinite length keeps the snackbar visible until retry or dismissal.
                    Snackbar snackbar = Snackbar
                            .make(activity.findViewById(R.id.root), message, Snackbar.LENGTH_INDEFINITE);
                    // Resources.getColor(int) reads the color without applying a theme.
                    snackbar.getView().setBackgroundColor(activityContext.getResources().getColor(R.color.vi_error_red));
                    snackbar.setActionTextColor(activityContext.getResources().getColor(R.color.colorWhite));

                    // The retry listener is wrapped in a SplashRetryActionListener before it
                    // becomes the snackbar action.
                    snackbar.setAction(activityContext.getResources().getString(R.string.retry), new SplashRetryActionListener(retryListener));
                    snackbar.show();

                }
            });
        }
    }
}
