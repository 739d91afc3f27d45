/*
 * Handles the gallery option of the profile photo dialog. It dismisses the dialog and opens the
 * image picker; unlike the camera option, it requests no permission first.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileSdCardListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileSdCardListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picked image comes back through ImagePicker to onImageSelected.
        activity.chooseFileDialog.dismiss();
        activity.imagePicker.pickImage();
    }
}
