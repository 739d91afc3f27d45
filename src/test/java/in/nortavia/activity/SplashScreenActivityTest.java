/*
 * Checks where the splash screen routes a user. afterSplash starts the test server, builds the
 * splash, waits for it to finish and returns the activity it started. The first test signs in a
 * user with no app login and follows the language screen into the hub, checking the Hindi labels
 * there. The second test stores a login and a language choice, so the splash goes straight to
 * MainActivity. Both tests read the same shared preferences the activities write, through prefs.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nortavia.areacalculator.R;
import support.Steps;

/** Splash routing with its login check, and the first-run language choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the splash and returns the screen it opens after its wait. */
    static Intent afterSplash() throws Exception {
        Steps.server();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts its next screen from a delayed worker, so the started activity is only
        // recorded once the splash is finishing.
        Steps.waitUntil(splash::isFinishing);
        // getNextStartedActivity removes the intent it returns from the queue, so a later call
        // sees the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SharedPreferences prefs(String name) {
        return Steps.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunAsksTheLanguageAndReplacesAFirebaseUserWithoutAppLogin() throws Exception {
        Steps.signIn("u-splash-1", "u-splash-1@example.com", "Splash One");
        Intent next = afterSplash();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // The flow below confirms the language screen then goes on to MainActivity, as this extra
        // asks.
        assertTrue(next.getBooleanExtra("start_main_activity", false));
        // checkAuth: with no app login the Google user gives way to an anonymous one
        assertEquals("anonymous", prefs(FirebaseAuth.PREFS).getString("provider", null));

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        language.findViewById(R.id.radioBgHindi).performClick();
        language.findViewById(R.id.btnNext).performClick();
        assertTrue(language.isFinishing());
        // Picking Hindi and Next stores both the language code and the "choice made" flag; the
        // second test seeds these same two keys to skip the screen.
        assertEquals("hi", prefs("MySP").getString("languageFormat", null));
        assertTrue(prefs("MySP").getBoolean("language", false));
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The first child of the compass row holds its label, so a Hindi string there shows the
        // hub applied the stored language.
        assertEquals("कंपास", ((TextView) ((ViewGroup) hub.findViewById(R.id.lnr_compass)).getChildAt(0)).getText());
        assertEquals("Language - हिंदी", hub.languageText.getText().toString());
    }

    @Test
    public void loggedInUserWithALanguageGoesStraightToTheHub() throws Exception {
        Steps.loggedIn("u-splash-2", "Splash Two", "Individual", "9862000002");
        prefs("MySP").edit().putBoolean("language", true).putString("languageFormat", "en-us").commit();
        Intent next = afterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With an app login present, the Google provider is kept rather than replaced by an
        // anonymous one.
        assertEquals("google.com", prefs(FirebaseAuth.PREFS).getString("provider", null));
    }
}
