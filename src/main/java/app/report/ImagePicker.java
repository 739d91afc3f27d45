/*
 * Starts either the camera or the gallery picker from an activity or a fragment, then turns the
 * returned image into a file name and URI handed to a callback. The order is captureImage or
 * pickImage first, then the host forwards its onActivityResult here; request code 0 means camera
 * and 1 means gallery. For the camera, photoUri carries the target across that round trip, and
 * getRealPathFromUri supplies the path the name is cut from.
 */
package app.report;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class ImagePicker {

   public Uri photoUri;
   public String selectedPath = "";
   public Activity activity;
   public int requestCode = 0;

   public Fragment fragment;
   public boolean useFragment = false;

    public Context context;
    public ImagePickerCallback callback;

    public interface ImagePickerCallback {
       void onImageSelected(int requestCode, String imgPath, Uri imgUri);
    }

   public ImagePicker(Activity activity) {
       this.context = activity;
       this.activity = activity;
       // The activity must implement ImagePickerCallback, otherwise this cast throws
       // ClassCastException.
       this.callback = (ImagePickerCallback) activity;
   }

    public ImagePicker(Activity activity, Fragment fragment, boolean useFragment) {
        this.context = activity;
        this.activity = activity;
        // The callback always comes from the fragment argument, even when useFragment is false and
        // launches go through the activity.
        this.callback = (ImagePickerCallback) fragment;
        if (useFragment) {
            this.useFragment = true;
            this.fragment = fragment;
        }
    }

    public void captureImage() {
       ContentValues values = new ContentValues();
       // Creates an empty MediaStore image entry for the camera to write into; its URI is kept for
       // the result step.
       photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCam.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        if (useFragment) {
            // A fragment launch returns its result to the fragment, whose own onActivityResult has
            // to pass it on here.
            fragment.startActivityForResult(intentCam, 0);
        } else {
            activity.startActivityForResult(intentCam, 0);
        }
    }

    public void pickImage() {
       Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        if (useFragment) {
            fragment.startActivityForResult(intent, 1);
        } else {
            activity.startActivityForResult(intent, 1);
        }
    }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 1 or 0 is handled; cancellations and other codes are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri orgImageUri = data.getData();
            try {
                // Cleared first, so a failed lookup leaves null rather than the previous path.
                selectedPath = null;
                selectedPath = getRealPathFromUri(orgImageUri);
                // Keeps the text after the last slash: a path of /a/b/img.jpg gives img.jpg, and a
                // path without slashes is used whole, since lastIndexOf returns -1 and -1 plus 1
                // is 0.
                String imgName = selectedPath.substring(selectedPath.lastIndexOf("/") + 1);
                callback.onImageSelected(requestCode, imgName, orgImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            try {
                selectedPath = null;
                selectedPath = getRealPathFromUri(photoUri);
                String imgName = selectedPath.substring(selectedPath.lastIndexOf("/") + 1);
                callback.onImageSelected(requestCode, imgName, photoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the MediaStore DATA column. Without a cursor, or without a path in it (newer Android
     * often gives none), it falls back to the URI's own path.
     */
    public final String getRealPathFromUri(Uri contentUri) {
       String path = "";
       String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider lacks the column, and moveToFirst
                // fails on an empty cursor; either way path stays empty and the URI-path fallback
                // runs.
                if (column_index != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
            return path != null && !path.isEmpty() ? path : contentUri.getPath();
        } else {
            return contentUri.getPath();
        }
    }
}
