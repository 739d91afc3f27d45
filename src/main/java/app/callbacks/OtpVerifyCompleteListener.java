/*
 * Handles the result of a Firebase sign-in on the OTP verification screen. On success, the
 * activity's static finishWithSuccess ends the flow. On failure, an "Incorrect OTP" toast appears
 * only for invalid credentials, and the progress dialog is hidden whatever the cause, so the user
 * can try again.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;

import in.nortavia.activity.OTPVerificationActivity;

public class OtpVerifyCompleteListener implements OnCompleteListener<AuthResult> {
    public final OTPVerificationActivity activity;

    public OtpVerifyCompleteListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Success leads to finishWithSuccess even when getCurrentUser returns null.
        if (task.isSuccessful()) {
            String tag = OTPVerificationActivity.TAG;
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            if (user != null) {
                String userId = user.getUid();
            }
            OTPVerificationActivity.finishWithSuccess(activity);
        } else {
            task.getException();
            // Only an invalid credentials exception, such as a wrong code, gets a message. Any
            // other exception type just ends the progress display.
            if ((task.getException() instanceof FirebaseAuthInvalidCredentialsException)) {
                Toast.makeText(activity.activity, "Incorrect OTP", Toast.LENGTH_SHORT).show();
            }
            activity.hideProgressDialog();
        }
    }
}
