/*
 * Exercises the profile editor against the server. open() logs a user in, and show() waits until
 * the profile has loaded and the scroll view is visible; after that, fields are typed, spinners
 * picked and Save pressed. Results are checked through the user record the server returns for VIEW
 * and through the saved preferences. Photo tests follow the picker or camera result into the
 * cropper by delivering each started activity's result by hand, and NoPathRow plays a media row
 * that has no file path.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.report.RemoteConfigHelper;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import support.Steps;

/** Edit my profile, as MainActivity's drawer row lnrEdit opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {

    static EditProfileActivity open(String uid, String type, String mobile) throws Exception {
        Steps.server();
        Steps.loggedIn(uid, "Nisha", type, mobile);
        return show();
    }

    static EditProfileActivity show() throws Exception {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(Steps.app(), EditProfileActivity.class)).setup().get();
        // Waits for the loaded profile, because tests read fields such as the mobile number right
        // after this and those must already be filled.
        Steps.waitUntil(() -> edit.profileScroll.getVisibility() == View.VISIBLE);
        return edit;
    }

    static JSONObject serverView(String uid) throws Exception {
        // VIEW returns the stored user record, from which tests read the saved fields.
        return new JSONObject(Steps.post("user", Steps.token(uid, uid + "@example.com", "Nisha"), "action", "VIEW"));
    }

    /** Picks the named entry of a work-area spinner once its list has come from the server. */
    static void choose(Spinner spinner, List<ItemListModel> items, String name, Supplier<String> chosenId) throws Exception {
        // The list is filled asynchronously. More than one entry, plus an adapter of the same
        // size, means the entries have arrived and are shown.
        Steps.waitUntil(() -> items.size() > 1 && spinner.getAdapter() != null && spinner.getAdapter().getCount() == items.size());
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                spinner.setSelection(i);
                String id = items.get(i).getId();
                // Selecting an entry is not enough by itself. The test waits until the activity
                // has stored that entry's id, as chosenId reads it, before moving on.
                Steps.waitUntil(() -> id.equals(chosenId.get()));
                return;
            }
        }
        // Reached only when no entry has the name, so the test fails rather than leaving the
        // spinner unchanged.
        throw new AssertionError("no " + name);
    }

    /**
     * Sets a field's text directly, without key events.
     */
    static void type(EditProfileActivity edit, int id, String text) {
        ((TextView) edit.findViewById(id)).setText(text);
    }

    @Test
    public void becomesABrokerWithWorkAreaAndPhoto() throws Exception {
        EditProfileActivity edit = open("u-j09", "Individual", "9800000901");
        assertEquals("9800000901", ((TextView) edit.findViewById(R.id.txtMobileNumber)).getText().toString());
        type(edit, R.id.txtName, "Nisha Rao");
        type(edit, R.id.txtCompanyName, "Rao Lands");
        edit.findViewById(R.id.radioBtnBroker).performClick();
        // Choosing broker shows the work-area spinners, which are then picked in turn: state,
        // district, taluka and village.
        assertEquals(View.VISIBLE, edit.workArea.getVisibility());
        choose(edit.stateSpinner, edit.stateItems, "Maharashtra", () -> edit.user.state_id);
        choose(edit.districtSpinner, edit.districtItems, "Pune", () -> edit.user.district_id);
        choose(edit.talukaSpinner, edit.talukaItems, "Haveli", () -> edit.user.taluka_id);
        choose(edit.village1Spinner, edit.village1Items, "Wagholi", () -> edit.user.village_id_1);

        // a photo from the gallery, through the cropper
        edit.findViewById(R.id.imgUser).performClick();
        // The gallery row starts a pick intent for result.
        edit.chooseFileDialog.findViewById(R.id.layoutSDCard).performClick();
        ShadowActivity shadow = shadowOf(edit);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 400 by 300 green PNG is written to the cache so the cropper has an image to
        // decode. The pick result hands back its file Uri.
        File photo = new File(edit.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream os = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image goes on to the cropper, which is started for result.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The crop intent must resolve to an activity declared for the app, or it could not be
        // started.
        assertNotNull(edit.getPackageManager().resolveActivity(crop.intent, 0));
        // The cropper is run for real, and its own result is passed back to the editor.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The user's own picture is kept.
        assertTrue(photo.exists());

        edit.findViewById(R.id.btnSave).performClick();
        // The test waits for the success toast before reading the server.
        Steps.waitUntil(() -> edit.getString(R.string.updateSuccessfull).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = serverView("u-j09");
        assertEquals("Nisha Rao", user.getString("full_name"));
        assertEquals("Rao Lands", user.getString("company_name"));
        // Choosing broker is stored as the user type Land Broker, and the village name is stored
        // along with its id.
        assertEquals("Land Broker", user.getString("user_type"));
        assertEquals("1111", user.getString("village_id_1"));
        assertEquals("Wagholi", user.getString("village_name_1"));
        // The photo was uploaded, since its URL starts with the server address that Steps.server()
        // returns.
        assertTrue(user.getString("image_url").startsWith(Steps.server()));
        // The new name is also written to the MySP preferences.
        assertEquals("Nisha Rao", Steps.app().getSharedPreferences("MySP", 0).getString("userName", null));

        // Back closes the screen with RESULT_OK after a save.
        edit.findViewById(R.id.imgBack).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGranted() throws Exception {
        EditProfileActivity edit = open("u-j09d", "Builder", "9800000905");
        edit.findViewById(R.id.imgUser).performClick();
        edit.chooseFileDialog.findViewById(R.id.layoutCamera).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // the system's permission screen opens, not the camera
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // The camera is asked for in a permission request. Two grants are passed back, and only
        // then does the capture intent start.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        edit.onRequestPermissionsResult(3, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture writes to the Uri given in EXTRA_OUTPUT, and the camera result carries no
        // data, so the cropper must be given that same Uri.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(photo, crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    /** The media row of a picked image as newer Android answers it: its file path column is empty. */
    static class NoPathRow extends BaseCursor {
        /**
         * Every column name maps to index 0, so whatever column the activity looks up, it reads
         * the null from getString.
         */
        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public String getString(int column) {
            return null;
        }

        /**
         * Nothing to release.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void aGalleryPhotoWithNoFilePathStillGoesToTheCropper() throws Exception {
        EditProfileActivity edit = open("u-j09e", "Builder", "9800000906");
        edit.findViewById(R.id.imgUser).performClick();
        edit.chooseFileDialog.findViewById(R.id.layoutSDCard).performClick();
        ShadowActivity shadow = shadowOf(edit);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver answers any query on this Uri with the path-less row.
        shadowOf(edit.getContentResolver()).setCursor(photo, new NoPathRow());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // With no file path available, the content Uri itself is handed to the cropper as its
        // source.
        assertEquals(photo, crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE"));
    }

    @Test
    public void aShortMobileOrBadGstIsRefused() throws Exception {
        EditProfileActivity edit = open("u-j09b", "Builder", "9800000902");
        // Five digits are refused before anything is sent.
        type(edit, R.id.txtMobileNumber, "98000");
        edit.findViewById(R.id.btnSave).performClick();
        String pleaseEnter = edit.getString(R.string.pleaseEnter);
        assertEquals(pleaseEnter + " " + edit.getString(R.string.digit), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.txtMobileNumber, "9800000902");
        // This GST number is refused, and the server's gst_number stays empty, showing nothing was
        // saved.
        type(edit, R.id.txtGSTNo, "27abcde1234f1a5");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(edit.getString(R.string.please_enter_proper_gst_number), ShadowToast.getTextOfLatestToast());
        assertEquals("", serverView("u-j09b").getString("gst_number"));

        // typed in lower case, kept in capitals: a valid number is saved
        type(edit, R.id.txtGSTNo, "27abcde1234f1z5");
        edit.findViewById(R.id.btnSave).performClick();
        Steps.waitUntil(() -> edit.getString(R.string.updateSuccessfull).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("27ABCDE1234F1Z5", serverView("u-j09b").getString("gst_number"));
    }

    @Test
    public void aChangedMobileIsVerifiedByOtpFirst() throws Exception {
        Steps.server();
        Steps.loggedIn("u-j09c", "Nisha", "Individual", "9800000903");
        // Logging in again through the server with is_mobile_verify false leaves the stored number
        // unverified.
        Steps.post("user", Steps.token("u-j09c", "u-j09c@example.com", "Nisha"), "action", "LOGIN", "full_name", "Nisha",
                "user_type", "Individual", "mobile_number", "9800000903", "is_mobile_verify", "false");
        EditProfileActivity edit = show();
        // an unverified number: the OTP is asked because Remote Config's defaults (set as MainActivity sets them) say so
        RemoteConfigHelper.setDefaultsAndFetch(edit);
        type(edit, R.id.txtMobileNumber, "9800000904");
        edit.findViewById(R.id.btnSave).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Saving a changed number first asks in a dialog, with no progress shown.
        assertFalse(edit.progressDialog.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.waitUntil(() -> !ask.isShowing());
        // Agreeing starts the OTP screen for the new number, and its result is built by
        // OTPVerificationActivityTest.passOtp.
        ShadowActivity.IntentForResult otp = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("9800000904", otp.intent.getStringExtra("userNumber"));
        shadowOf(edit).receiveResult(otp.intent, Activity.RESULT_OK, OTPVerificationActivityTest.passOtp(otp.intent));

        // The second save sends the verified number, which the server stores with is_mobile_verify
        // true.
        edit.findViewById(R.id.btnSave).performClick();
        Steps.waitUntil(() -> edit.getString(R.string.updateSuccessfull).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = serverView("u-j09c");
        assertEquals("9800000904", user.getString("mobile_number"));
        assertTrue(user.getBoolean("is_mobile_verify"));
    }
}
