/*
 * Stores a broker profile on the server, opens it from MainActivity's drawer and checks each field
 * the screen shows. The profile is written through a user UPDATE post with a company and location
 * ids, which the screen turns into district and village names. The test then taps edit and checks
 * the request code. Last, it confirms the edit screen selects the second village and closes on
 * back when nothing changed.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import in.nortavia.areacalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.Steps;

/** View my profile, from MainActivity's drawer row lnrViewProfile. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * Reads a TextView's text by id; a view of another type there throws ClassCastException.
     */
    static String text(UserProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersProfileAndOpensEdit() throws Exception {
        Steps.server();
        Steps.loggedIn("u-j10", "Omkar", "Land Broker", "9800001001");
        // After the resource name and token, the arguments are given as key, value pairs; the two
        // village ids are what the profile later shows as a comma-joined pair.
        Steps.post("user", Steps.token("u-j10", "u-j10@example.com", "Omkar"), "action", "UPDATE", "full_name", "Omkar",
                "user_type", "Land Broker", "mobile_number", "9800001001", "company_name", "Omkar Estates",
                "state_id", "1", "district_id", "11", "taluka_id", "111", "village_id_1", "1111", "village_id_2", "1112");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lnrViewProfile).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, view).setup().get();
        // The scroll view becomes visible once the profile has loaded, so waiting on it avoids
        // reading empty fields.
        Steps.waitUntil(() -> profile.profileScrollView.getVisibility() == View.VISIBLE);
        assertEquals("Omkar", text(profile, R.id.txtUserName));
        assertEquals("Land Broker", text(profile, R.id.txtUserType));
        assertEquals("9800001001", text(profile, R.id.txtNumber));
        assertEquals("Omkar Estates", text(profile, R.id.txtCompnyName));
        assertEquals("Pune", text(profile, R.id.txtDistrict));
        // The two village names are joined by a comma with no space.
        assertEquals("Wagholi,Lohegaon", text(profile, R.id.txtVillage));
        // The broker/corporate section is shown because the stored user type is Land Broker.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lnrBrokerCorporate).getVisibility());

        profile.findViewById(R.id.txtEditProfile).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The profile starts the editor for a result with request code 4, so its result handling
        // must match on that code.
        assertEquals(4, edit.requestCode);
        // the edit screen loads the same work area and, with nothing changed, closes without asking
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit.intent).setup().get();
        Steps.waitUntil(() -> editor.profileScroll.getVisibility() == View.VISIBLE);
        // The editor resolves the second village id to its name, the same as the profile's second
        // name.
        assertEquals("Lohegaon", editor.village2Items.get(editor.village2Spinner.getSelectedItemPosition()).getName());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
