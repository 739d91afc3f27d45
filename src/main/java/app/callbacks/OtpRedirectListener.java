/*
 * Dialog button handler that closes the dialog and opens OTPVerificationActivity for the given
 * phone number, with the result returned to the EditProfileActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import in.nortavia.activity.EditProfileActivity;
import in.nortavia.activity.OTPVerificationActivity;

public class OtpRedirectListener implements DialogInterface.OnClickListener {

    public final EditProfileActivity activity;
    public final String             phoneNumber;

    public OtpRedirectListener(EditProfileActivity activity, String phoneNumber) {
        this.activity    = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, OTPVerificationActivity.class);
        // The number travels under the "userNumber" extra key.
        intent.putExtra("userNumber", phoneNumber);
        // Request code 4 is the value the activity's onActivityResult receives for this screen.
        activity.startActivityForResult(intent, 4);
    }
}
