package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import in.nortavia.activity.OTPVerificationActivity;

public class OtpVerifyCompleteListener implements OnCompleteListener<c.e.c.h.d_2> {
    public final OTPVerificationActivity activity;

    public OtpVerifyCompleteListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<c.e.c.h.d_2> task) {
        if (task.isSuccessful()) {
            String tag = OTPVerificationActivity.TAG;
            c.e.c.h.g_2 user = activity.firebaseAuth.f;
            if (user != null) {
                String userId = ((c.e.c.h.w.e0) user).b_4.a;
            }
            OTPVerificationActivity.finishWithSuccess(activity);
        } else {
            task.getException();
            // Only invalid-credential failures show the "Incorrect OTP" toast.
            if ((task.getException() instanceof FirebaseAuthInvalidCredentialsException)) {
                Toast.makeText(activity.activity, "Incorrect OTP", Toast.LENGTH_SHORT).show();
            }
            // Runs on every failure, so the progress dialog never stays up after an error.
            activity.hideProgressDialog();
        }
    }
}
