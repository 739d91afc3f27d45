package app.callbacks;

import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import in.nortavia.activity.OTPVerificationActivity;

public class OtpVerifyCompleteListener implements c.e.a.d.o.e_2<c.e.c.h.d_2> {
    public final OTPVerificationActivity activity;

    public OtpVerifyCompleteListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(c.e.a.d.o.j_2<c.e.c.h.d_2> task) {
        if (task.d()) {
            String tag = OTPVerificationActivity.TAG;
            c.e.c.h.g_2 user = activity.firebaseAuth.f;
            if (user != null) {
                String userId = ((c.e.c.h.w.e0) user).b_4.a;
            }
            OTPVerificationActivity.finishWithSuccess(activity);
        } else {
            task.a();
            // Only invalid-credential failures show the "Incorrect OTP" toast.
            if ((task.a() instanceof FirebaseAuthInvalidCredentialsException)) {
                Toast.makeText(activity.activity, "Incorrect OTP", Toast.LENGTH_SHORT).show();
            }
            // Runs on every failure, so the progress dialog never stays up after an error.
            activity.hideProgressDialog();
        }
    }
}
