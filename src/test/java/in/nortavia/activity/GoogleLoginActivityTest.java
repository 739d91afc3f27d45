/*
 * Drives GoogleLoginActivity through its account picker. signIn() starts the screen with an
 * open_fragment extra, answers the picker with an email and name, and waits for the screen to
 * finish. The result tells whether the server already knows the user. A registered user is also
 * stored in the MySP preferences, while a blocked user is sent to BlockUserActivity instead. Users
 * are registered between sign-ins by posting a LOGIN to the server with the uid that FirebaseAuth
 * gave the first sign-in.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;
import support.Steps;

/** Google sign-in as MainActivity.startLogin starts it. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginActivityTest {

    @Before
    public void setUp() {
        Steps.server();
    }

    /** Starts the screen with the caller's bundle, picks the account, and waits for the result. */
    static ShadowActivity signIn(String email, String name) throws Exception {
        // open_fragment is passed through to the result, as the first test checks.
        Intent start = new Intent(Steps.app(), GoogleLoginActivity.class).putExtra("open_fragment", "LandsFragment");
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The picker's result carries the chosen account as plain extras.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("email", email).putExtra("display_name", name));
        Steps.waitUntil(activity::isFinishing);
        return shadow;
    }

    static String uid() {
        // This is the uid of the user signed in last, which tests use to register that user on the
        // server.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void newThenRegisteredUserSignsIn() throws Exception {
        ShadowActivity first = signIn("asha.j04@example.com", "Asha Patil");
        Intent data = first.getResultIntent();
        assertEquals(Activity.RESULT_OK, first.getResultCode());
        // The default here is true, so false can only come from the extra itself: a first sign-in
        // finds no user.
        assertFalse(data.getBooleanExtra("is_user_exist", true));
        assertEquals("asha.j04@example.com", data.getStringExtra("email"));
        assertEquals("Asha Patil", data.getStringExtra("display_name"));
        assertEquals("LandsFragment", data.getStringExtra("open_fragment"));

        String uid = uid();
        Steps.post("user", Steps.token(uid, "asha.j04@example.com", "Asha Patil"), "action", "LOGIN",
                "full_name", "Asha Patil", "user_type", "Builder", "mobile_number", "9800000401", "is_mobile_verify", "true");
        ShadowActivity again = signIn("asha.j04@example.com", "Asha Patil");
        // Once registered through LOGIN, the same account comes back as existing, and its id, type
        // and mobile are saved for the app.
        assertTrue(again.getResultIntent().getBooleanExtra("is_user_exist", false));
        SharedPreferences sp = Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isLogin", false));
        assertEquals(uid, sp.getString("userIDD", null));
        assertEquals("Builder", sp.getString("userType", null));
        assertEquals("9800000401", sp.getString("mobileNo", null));
    }

    @Test
    public void blockedUserSeesTheServersMessage() throws Exception {
        signIn("ravi.j04@example.com", "Ravi");
        String uid = uid();
        Steps.post("user", Steps.token(uid, "ravi.j04@example.com", "Ravi"), "action", "LOGIN",
                "full_name", "Ravi", "user_type", "Individual", "mobile_number", "9800000402", "is_mobile_verify", "true");
        // The server is told to block this uid with a message that the block screen must show.
        StandInServer.blockUser(uid, "Your account is blocked.");

        ShadowActivity shadow = signIn("ravi.j04@example.com", "Ravi");
        Intent block = shadow.getNextStartedActivity();
        assertEquals(BlockUserActivity.class.getName(), block.getComponent().getClassName());
        BlockUserActivity screen = Robolectric.buildActivity(BlockUserActivity.class, block).setup().get();
        assertEquals("Your account is blocked.", textOf(screen));
        // A blocked user is not left logged in.
        assertFalse(Steps.app().getSharedPreferences("MySP", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    static String textOf(Activity screen) {
        // Assumes the block screen's first content child is the message TextView.
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
