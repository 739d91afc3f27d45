/*
 * Tests the land description editor under Robolectric. Each test starts the server and signs a
 * user in first. Editors are built from the same intent extra the price step sends. The first test
 * opens the template list from the editor, picks the second of three templates and hands the
 * list's result back by hand. It then checks that Done returns the filled text. The second test
 * checks that Back closes an unchanged editor at once but asks about changed text, and that the
 * negative answer closes the editor with no result.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Steps;

/** The land description editor of the price step and its templates from the server. */
@RunWith(RobolectricTestRunner.class)
public class LandDescriptionActivityTest {

    @Before
    public void user() {
        // Runs before each test. The server is set up before the sign-in, so the template list
        // opened later has a server to answer it.
        Steps.server();
        // the editor is reached from posting an ad, signed in
        Steps.signIn("u-describe", "u-describe@example.com", "Describer");
    }

    /** As OpenDescriptionClickListener starts it with the text of the price step. */
    static LandDescriptionActivity editor(String text) {
        // The starting text travels in the edtDescription extra. The editor shows it and later
        // compares the field against it to decide whether Back must ask first.
        Intent i = new Intent(Steps.app(), LandDescriptionActivity.class).putExtra("edtDescription", text);
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist when this returns.
        return Robolectric.buildActivity(LandDescriptionActivity.class, i).setup().get();
    }

    @Test
    public void pickedTemplateFillsTheTextThatGoesBack() throws Exception {
        LandDescriptionActivity d = editor("");
        d.templatesText.performClick();
        // Tapping the templates link only records a start for a result. The test reads that intent
        // and builds the list screen from it itself.
        Intent open = shadowOf(d).getNextStartedActivityForResult().intent;
        TemplatesListActivity t = Robolectric.buildActivity(TemplatesListActivity.class, open).setup().get();
        RecyclerView list = t.recyclerView;
        // Waiting for the view holder at position 1, not just the adapter, also makes sure the row
        // is laid out before it is clicked.
        Steps.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tapped row finishes the list screen at once with its result.
        assertTrue(t.isFinishing());
        // Robolectric does not pass results between activities. The list's code and intent are
        // therefore given to the editor together with the original request intent.
        shadowOf(d).receiveResult(open, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        String template = d.descriptionField.getText().toString();
        // The message argument prints the actual text if the prefix check fails.
        assertTrue(template, template.startsWith("Non-agricultural plot close to the highway"));

        d.doneButton.performClick();
        // Done finishes with result code 8 and puts the field's text, unchanged, under the
        // landDiscriptionDATA key.
        assertEquals(8, shadowOf(d).getResultCode());
        assertEquals(template, shadowOf(d).getResultIntent().getStringExtra("landDiscriptionDATA"));
    }

    @Test
    public void leavingChangedTextAsksFirst() throws Exception {
        LandDescriptionActivity unchanged = editor("Plot of 2 acres near the river bank");
        unchanged.backButton.performClick();
        // Text equal to the starting extra counts as unchanged, so Back finishes without a prompt.
        assertTrue(unchanged.isFinishing());

        LandDescriptionActivity d = editor("Plot of 2 acres near the river bank");
        d.descriptionField.setText("Plot of 3 acres near the river bank");
        d.backButton.performClick();
        // Changed text keeps the editor open behind a dialog showing the save_changes string.
        assertFalse(d.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(d.getString(R.string.save_changes), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so that work queued by the button click finishes before the
        // editor's state is read. After that the editor has finished and set no result intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.isFinishing());
        assertNull(shadowOf(d).getResultIntent());
    }
}
