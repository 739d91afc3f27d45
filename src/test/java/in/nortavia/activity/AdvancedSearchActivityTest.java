/*
 * Drives AdvancedSearchActivity through its four spinners and checks what it hands back and what
 * it saves. search opens the activity with a fromFlag, picks state, district, taluka and then
 * village from top to bottom, presses search and destroys the activity. names reads back the saved
 * history for a key. With it the tests check the history's order, that repeats are dropped, and
 * that land (1) and broker (2) searches keep separate lists.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.SurveyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.Steps;

/** State, district, taluka and village from the server; the chosen village goes back and into the history. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchActivityTest {

    @Before
    public void user() {
        Steps.server();
        Steps.signIn("u-search", "u-search@example.com", "Searcher");
    }

    /**
     * As ActionClickListener opens it from the search row of the land (1) or broker (2) list; then
     * destroyed, as the system does once the user leaves it, so none of its requests outlive it.
     */
    static AdvancedSearchActivity search(int fromFlag, String village) throws Exception {
        // fromFlag chooses which history receives the pick, and it is echoed back in the result
        // intent.
        Intent i = new Intent(Steps.app(), AdvancedSearchActivity.class).putExtra("fromFlag", fromFlag);
        ActivityController<AdvancedSearchActivity> controller = Robolectric.buildActivity(AdvancedSearchActivity.class, i).setup();
        AdvancedSearchActivity a = controller.get();
        PostAdsActivityTest.pick(a, R.id.spinnerState, "Maharashtra");
        PostAdsActivityTest.pick(a, R.id.spinnerDistrict, "Pune");
        PostAdsActivityTest.pick(a, R.id.spinnerTaluka, "Haveli");
        if (village != null) {
            PostAdsActivityTest.pick(a, R.id.spinnerVillage, village);
        }
        a.searchButton.performClick();
        controller.pause().stop().destroy();
        return a;
    }

    static String names(String key) {
        StringBuilder b = new StringBuilder();
        // Each village name is followed by ';', so two entries give "Wagholi;Lohegaon;" and an
        // empty history gives "".
        for (SurveyModel s : AppUtils.getSurveyList(Steps.app(), key)) b.append(s.villageName).append(';');
        return b.toString();
    }

    @Test
    public void landSearchReturnsTheChosenVillage() throws Exception {
        AdvancedSearchActivity noVillage = search(1, null);
        // With no village chosen, the activity stays open and only shows a toast asking for one.
        assertFalse(noVillage.isFinishing());
        assertEquals(noVillage.getString(R.string.pleaseSelect) + " " + noVillage.getString(R.string.village),
                ShadowToast.getTextOfLatestToast());

        AdvancedSearchActivity a = search(1, "Wagholi");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(1, result.getIntExtra("fromFlag", 0));
        // The chosen model comes back under the key date.
        SurveyModel s = (SurveyModel) result.getSerializableExtra("date");
        assertEquals("1:11:111:1111:null", s.toString());
        assertEquals("Wagholi", s.villageName);
        // Only the chosen village is saved to the land history.
        assertEquals("Wagholi;", names("land_search_history"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeats() throws Exception {
        search(2, "Wagholi");
        search(2, "Lohegaon");
        search(2, "Wagholi");
        // Picking Wagholi again moves it to the front instead of adding it twice.
        assertEquals("Wagholi;Lohegaon;", names("broker_search_history"));
        // Broker searches leave the land history untouched.
        assertEquals("", names("land_search_history"));
    }
}
