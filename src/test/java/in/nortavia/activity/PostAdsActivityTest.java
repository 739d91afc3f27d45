/*
 * Drives PostAdsActivity through its three pager pages with shared helpers. located chooses the
 * land type and the place spinners once the server lists have loaded, then presses Next; price
 * fills the area, amount and description, with the description returned from
 * LandDescriptionActivity as an activity result; coverPhoto feeds a gallery pick back to the
 * screen. The tests then follow the ad through preview and payment, the validation toasts, drafts
 * saved on back, the camera permission and offline start, and check the saved ads with Steps.post.
 * NATIVE graphics mode makes the test bitmaps really draw and compress to JPEG.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentPagerAdapter;

import app.adapter.SpinnerItemAdapter;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.LandAdsModel;
import server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import support.Steps;

/** Posting a land ad through its three steps (location, price, images), the preview and the payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostAdsActivityTest {

    /**
     * Long enough for the price page to accept; the shorter "Good land." is refused with the
     * descriptionMSG toast.
     */
    static final String DESCRIPTION = "Fertile land with a well, near the main road.";
    String uid, tn;

    @Before
    public void user() throws Exception {
        Steps.server();
        uid = "u-postad-" + System.nanoTime();
        // "97" plus eight digits taken from nanoTime gives each test a distinct ten-digit phone.
        Steps.loggedIn(uid, "Poster", "Individual", "97" + String.valueOf(System.nanoTime()).substring(2, 10));
        tn = Steps.token(uid, uid + "@example.com", "Poster");
    }

    /** Picks the row of that name once the server's list is in the spinner. */
    static void pick(Activity a, int spinnerId, String name) throws Exception {
        Spinner s = a.findViewById(spinnerId);
        // Row 0 never counts as found, so the wait lasts until the named row has loaded into a
        // later position.
        Steps.waitUntil(() -> s.getAdapter() != null && position(s, name) > 0);
        s.setSelection(position(s, name));
        // Idling runs the selection listener before the next pick, since the next spinner's list
        // may depend on this choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(Spinner s, String name) {
        List<ItemListModel> items = ((SpinnerItemAdapter) s.getAdapter()).itemList;
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) return i;
        }
        return -1;
    }

    /** A photo as the gallery app hands it back. */
    static Intent photo() throws Exception {
        File f = File.createTempFile("land", ".jpg");
        // A 1600×1200 all-green bitmap saved as a JPEG at quality 90 in a temp file, returned as a
        // file Uri in the intent's data.
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    static View page(PostAdsActivity a, int position) {
        // Reaches a page's views through the fragment that the pager adapter gives for that
        // position.
        return ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(position).getView();
    }

    static PostAdsActivity located(String village) throws Exception {
        return located("Pune", "Haveli", village);
    }

    static PostAdsActivity located(String district, String taluka, String village) throws Exception {
        PostAdsActivity a = Robolectric.buildActivity(PostAdsActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.spinnerLandType)).setSelection(1);
        pick(a, R.id.spinnerState, "Maharashtra");
        pick(a, R.id.spinnerDistrict, district);
        pick(a, R.id.spinnerTaluka, taluka);
        // Passing null leaves the village unchosen, so the first page's check can be seen to stop
        // Next.
        if (village != null) pick(a, R.id.spinnerVillage, village);
        a.findViewById(R.id.btnNext).performClick();
        return a;
    }

    /** Fills the price step; the description comes back from the description editor. */
    static void price(PostAdsActivity a, String area, String amount, String description) {
        View price = page(a, 1);
        ((EditText) price.findViewById(R.id.edtArea)).setText(area);
        ((EditText) price.findViewById(R.id.edtAmount)).setText(amount);
        price.findViewById(R.id.etxLandDescription).performClick();
        // Clicking the description field must start LandDescriptionActivity for a result. The test
        // answers it with result code 8 and the text under landDiscriptionDATA, then presses Next.
        Intent describe = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LandDescriptionActivity.class.getName(), describe.getComponent().getClassName());
        shadowOf(a).receiveResult(describe, 8, new Intent().putExtra("landDiscriptionDATA", description));
        price.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void coverPhoto(PostAdsActivity a) throws Exception {
        a.findViewById(R.id.imgUploaded1).performClick();
        // Choosing the SD card row in the photo dialog starts an ACTION_PICK, which is answered
        // with the JPEG from photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutSDCard).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        shadowOf(a).receiveResult(pickIntent.intent, Activity.RESULT_OK, photo());
    }

    String toastAfter(View button) {
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paidAdGoesToReviewAndIsListedOnceApproved() throws Exception {
        // a village that the land list tests near Wagholi do not reach
        PostAdsActivity a = located("Nashik", "Niphad", "Pimpalgaon Baswant");
        // The village's latitude comes from the server's village list, so the model holds it as
        // soon as the place is chosen.
        assertEquals(20.17, a.adsModel.getVillageLat(), 1e-9);
        price(a, "2", "4500000", DESCRIPTION);
        assertEquals(2, a.viewPager.getCurrentItem());
        coverPhoto(a);

        a.findViewById(R.id.btnPreview).performClick();
        Intent previewIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        PreviewAdvertiseActivity preview = Robolectric.buildActivity(PreviewAdvertiseActivity.class, previewIntent).setup().get();
        // The pay button appears only once the preview has its price, and its label then ends in
        // "₹ 100".
        Steps.waitUntil(() -> preview.payButton.getVisibility() == View.VISIBLE);
        assertEquals(preview.getString(R.string.makePayment) + " - ₹ 100", preview.payButton.getText().toString());
        com.razorpay.Checkout.payNextCheckoutForTest("pay_postad_" + uid);
        PreviewAdvertiseActivityTest.pay(preview);
        assertTrue(preview.isFinishing());
        // The preview's result code and intent are handed back to the post screen, which then
        // finishes with is_post_success set.
        shadowOf(a).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_post_success", false));

        JSONObject ad = new JSONArray(Steps.post("ads", tn, "action", "MY_ADS")).getJSONObject(0);
        assertEquals("PENDING", ad.getString("status"));
        assertEquals(DESCRIPTION, ad.getString("land_description"));
        assertTrue(ad.getString("image_url_1").endsWith(".jpg"));
        // After approval, a location search returns the ad, matched by its id.
        StandInServer.approveAd(ad.getString("id"));
        String listed = Steps.post("ads", tn, "action", "SEARCH_BY_LOCATION", "state_id", "1", "district_id", "12",
                "taluka_id", "121", "village_id", "1211");
        assertTrue(listed.contains("\"id\":\"" + ad.getString("id") + "\""));
    }

    @Test
    public void eachStepStopsAtWhatIsMissing() throws Exception {
        PostAdsActivity a = located(null);
        assertEquals(0, a.viewPager.getCurrentItem());
        // Without a village, Next stays on page 0 and the toast names the missing field.
        assertEquals(a.getString(R.string.pleaseSelect) + " " + a.getString(R.string.village), ShadowToast.getTextOfLatestToast());
        pick(a, R.id.spinnerVillage, "Lohegaon");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());

        // An empty amount keeps the pager on page 1.
        price(a, "2", "", DESCRIPTION);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(a.getString(R.string.pleaseEnter) + " " + a.getString(R.string.landPrice), ShadowToast.getTextOfLatestToast());
        price(a, "2", "900000", "Good land.");
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(a.getString(R.string.descriptionMSG), ShadowToast.getTextOfLatestToast());
        price(a, "2", "900000", DESCRIPTION);
        assertEquals(2, a.viewPager.getCurrentItem());

        assertEquals(a.getString(R.string.pleaseSelect) + " " + a.getString(R.string.coverImage),
                toastAfter(a.findViewById(R.id.btnPreview)));
        // Without a cover image, Preview only shows a toast and starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    /** Back from the location page of a changed ad: asked, saved, confirmed. */
    static void saveDraft(PostAdsActivity a) throws Exception {
        // Back on the location page of a changed ad asks with draftMsg, and the positive button
        // saves the draft. The save is complete when a second dialog with adsPostedDraft appears;
        // confirming it finishes the screen with is_draft_success.
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.draftMsg), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String saved = a.getString(R.string.adsPostedDraft);
        // Comparing with ask ensures the wait ends on the new dialog and not on the question still
        // being the latest.
        Steps.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != ask
                && saved.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_draft_success", false));
    }

    @Test
    public void leavingAFilledAdSavesItAsADraftThatIsEditedInPlace() throws Exception {
        PostAdsActivity a = located("Wagholi");
        price(a, "5", "1200000", DESCRIPTION);
        // Two backs go from the images page to the location page; only the back from there offers
        // to save a draft.
        a.onBackPressed();
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());
        saveDraft(a);
        JSONObject ad = new JSONArray(Steps.post("ads", tn, "action", "MY_ADS")).getJSONObject(0);
        assertEquals("DRAFT", ad.getString("status"));
        assertEquals("1200000", ad.getString("sell_price"));

        // My ads opens the draft for editing: its place is chosen again, its price changed
        LandAdsModel draft = PreviewAdvertiseActivityTest.listed(ad);
        draft.setDraft(true);
        draft.setMyAds(true);
        draft.setEdit(true);
        PostAdsActivity edit = Robolectric.buildActivity(PostAdsActivity.class,
                new Intent(Steps.app(), PostAdsActivity.class).putExtra("LandAdsModel", draft)).setup().get();
        Spinner village = edit.findViewById(R.id.spinnerVillage);
        // Editing is ready once the village spinner has loaded and preselected the draft's
        // village.
        Steps.waitUntil(() -> village.getAdapter() != null && village.getSelectedItemPosition() == position(village, "Wagholi"));
        edit.findViewById(R.id.btnNext).performClick();
        ((EditText) page(edit, 1).findViewById(R.id.edtAmount)).setText("1100000");
        // This back moves from the price page to the location page; saveDraft then presses back
        // once more to save.
        edit.onBackPressed();
        saveDraft(edit);
        JSONArray mine = new JSONArray(Steps.post("ads", tn, "action", "MY_ADS"));
        // Still one ad with the new price: the draft was updated in place, not posted again.
        assertEquals(1, mine.length());
        assertEquals("1100000", mine.getJSONObject(0).getString("sell_price"));
        assertEquals("DRAFT", mine.getJSONObject(0).getString("status"));
    }

    @Test
    public void cameraPhotoIsTakenOnceItIsAllowed() throws Exception {
        PostAdsActivity a = located("Wagholi");
        price(a, "2", "900000", DESCRIPTION);
        a.findViewById(R.id.imgUploaded2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutCamera).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // the camera waits for the answer, and a denied camera stops it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Request code 2 with the second permission denied must not start the camera.
        a.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        shadowOf((android.app.Application) Steps.app()).grantPermissions(asked);
        // With both permissions granted and reported, the camera capture intent is started.
        a.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File taken = new File(photo().getData().getPath());
        // The content resolver returns the test JPEG for the capture's output Uri, so the screen
        // reads a real photo from it.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(taken);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The photo goes to image 2, the slot that was tapped, and the cover image stays null.
        assertTrue(a.adsModel.getImage2().length() > 1000);
        assertEquals(null, a.adsModel.getImage());
    }

    @Test
    public void offlineTheEmptyFormIsLeftWithoutAsking() {
        ConnectivityManager cm = (ConnectivityManager) Steps.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the form stays INVISIBLE, and back leaves at once without the
        // draft question.
        shadowOf(cm).setActiveNetworkInfo(null);
        PostAdsActivity a = Robolectric.buildActivity(PostAdsActivity.class).setup().get();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
