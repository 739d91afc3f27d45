/*
 * Opens a broker's profile and checks its ads, its call button and the shortlist. The broker is
 * found with a SEARCH_BY_LAT_LONG post near a fixed point, and the first result is turned by Gson
 * into the model the broker list passes in. The test waits until the ads list and the like menu
 * item exist, then checks the area text, the owner of each ad, the dial intent, and that tapping
 * an ad starts nothing. It likes and unlikes the broker, checking the server's shortlist after
 * each. Back then returns RESULT_OK with a flag telling the caller the shortlist changed.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;
import support.Steps;

/** A broker's profile with the broker's active ads, a call and the shortlist. */
@RunWith(RobolectricTestRunner.class)
public class ViewProfileActivityTest {

    @Test
    public void profileListsActiveAdsCallsAndShortlists() throws Exception {
        Steps.server();
        Steps.loggedIn("u-vp-1", "Vp Viewer", "Individual", "7310100071");
        String tn = Steps.token("u-vp-1", "u-vp-1@example.com", "Vp Viewer");
        // The first search result must be the seeded broker; the checks on ad owners and the phone
        // number below depend on it.
        JSONArray near = new JSONArray(Steps.post("broker", tn, "action", "SEARCH_BY_LAT_LONG", "lat", "18.58", "lon", "73.98"));
        // the model as the broker list reads it
        NearbuyBrokersModel broker = new com.google.gson.Gson().fromJson(near.getJSONObject(0).toString(), NearbuyBrokersModel.class);
        ViewProfileActivity a = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(Steps.app(), ViewProfileActivity.class).putExtra("broker_model", broker)).setup().get();
        // Waits for both the ads and the like item, since either may still be missing when setup
        // returns.
        Steps.waitUntil(() -> !a.brokerAds.isEmpty() && a.likeItem != null);
        assertEquals("Haveli,Pune", a.areaText.getText().toString());
        for (LandAdsModel ad : a.brokerAds) assertEquals("seed-broker-1", ad.getUserID());
        // At least two ads, so the owner loop above has checked more than one.
        assertTrue(a.brokerAds.size() >= 2);
        a.callLayout.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart drops the URI scheme, leaving the number with its +91 prefix.
        assertEquals("+919800000001", dial.getData().getSchemeSpecificPart());
        // an ad of the list opens nothing here
        Steps.row((RecyclerView) a.findViewById(R.id.recyclerBrokerPost), 0).findViewById(R.id.lnrRoot).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        assertTrue(a.likeItem.isVisible());
        shadowOf(a).clickMenuItem(R.id.actionLike);
        // The menu swaps from like to unlike only after the shortlist call completes, so the test
        // waits for it.
        Steps.waitUntil(() -> a.unlikeItem.isVisible());
        assertTrue(Steps.post("brokerShortList", tn, "action", "GETLIST").contains("seed-broker-1"));
        shadowOf(a).clickMenuItem(R.id.actionUnLike);
        Steps.waitUntil(() -> a.likeItem.isVisible());
        assertFalse(Steps.post("brokerShortList", tn, "action", "GETLIST").contains("seed-broker-1"));
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The flag is true after a like then an unlike, even though the broker ends up not
        // shortlisted.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_shortlist_changed", false));
    }
}
