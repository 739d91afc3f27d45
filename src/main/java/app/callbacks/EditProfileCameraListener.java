/*
 * Handles the camera option of the profile photo dialog. The dialog is dismissed first.
 * captureImage then runs at once only if AppUtils.requestPermissions returns true for
 * write-storage and camera.
 */
package app.callbacks;

import android.Manifest;
import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.activity.EditProfileActivity;

public class EditProfileCameraListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileCameraListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed in both outcomes, including when a permission request follows.
        activity.chooseFileDialog.dismiss();
        // Request code 3 is the case in onRequestPermissionsResult that starts the capture once
        // the permissions are granted.
        if (AppUtils.requestPermissions(activity, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3, true)) {
            activity.imagePicker.captureImage();
        }
    }
}
