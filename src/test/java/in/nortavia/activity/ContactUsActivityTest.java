/*
 * Checks that ContactUsActivity builds one row per contact entry from Remote Config's defaults,
 * and that tapping a value starts a mail or dial intent through ContactActionListener. The first
 * test reaches the screen as a user does, through MainActivity's drawer, so the defaults are in
 * place. The second test builds the screen bare and calls the listener directly with boundary
 * values.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ContactActionListener;

import in.nortavia.areacalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Steps;

/** Contact rows from Remote Config's defaults; a tap mails or dials. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    /** The drawer's "Contact us" row of MainActivity (which sets Remote Config's defaults at start). */
    static ContactUsActivity open() {
        // Steps.fromMain gives back the intent started by that drawer row, and the class check
        // ensures the row opens this screen.
        Intent i = Steps.fromMain(R.id.lnrContactUs);
        assertEquals(ContactUsActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(ContactUsActivity.class, i).setup().get();
    }

    static TextView cell(ContactUsActivity a, int row, int id) {
        // Rows are the children of lnrRoot in order, and each holds a key label and a tappable
        // value.
        return (TextView) ((LinearLayout) a.findViewById(R.id.lnrRoot)).getChildAt(row).findViewById(id);
    }

    @Test
    public void rowsComeFromTheDefaultsAndTapsMailOrDial() {
        ContactUsActivity a = open();
        assertEquals(2, a.rootLayout.getChildCount());
        assertEquals("Email", cell(a, 0, R.id.txtKey).getText().toString());
        assertEquals("Phone", cell(a, 1, R.id.txtKey).getText().toString());

        cell(a, 0, R.id.txtValue).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());

        cell(a, 1, R.id.txtValue).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919000000000", dial.getDataString());
    }

    @Test
    public void wordsAndShortOrLongNumbersStartNothing() {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        for (String value : new String[]{"Office", "123456", "12345678901234567"}) {
            // onClick does not need its view here, so null is passed. A word, six digits or
            // seventeen digits start no activity, while seven digits dial as typed.
            new ContactActionListener(a, value).onClick(null);
            assertNull(value, shadowOf(a).getNextStartedActivity());
        }
        new ContactActionListener(a, "1234567").onClick(null);
        assertEquals("tel:1234567", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
