package app.callbacks;

import android.view.View;

import in.nortavia.activity.EditProfileActivity;

public class EditProfileSubmitListener2 implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileSubmitListener2(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does the same as EditProfileSubmitListener.
        EditProfileActivity.validateAndSave(activity);
    }
}
