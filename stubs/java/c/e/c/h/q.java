// Stand-in for Firebase Auth's PhoneAuthProvider (obfuscated name c.e.c.h.q): a(phone, timeout, unit,
// activity, executor, callbacks, resendToken) = verifyPhoneNumber, a(verificationId, code) =
// getCredential. No SMS can be sent: each verification makes a random 6-digit code and logs it with
// Log.i under the tag "PhoneAuthStandIn" ("Verification code for <phone>: <code>"), then reports
// onCodeSent (b_2.a(verificationId, token)) on the executor. A phone number that is not in E.164 form
// fails with FirebaseAuthInvalidCredentialsException.
package c.e.c.h;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class q {
    public static final String LOG_TAG = "PhoneAuthStandIn";

    /** PhoneAuthProvider.ForceResendingToken */
    public static class a_2 {
    }

    /**
     * PhoneAuthProvider.OnVerificationStateChangedCallbacks: a(credential) = onVerificationCompleted,
     * a(exception) = onVerificationFailed, a(verificationId, token) = onCodeSent.
     */
    public abstract static class b_2 {
        public abstract void a(p credential);

        public abstract void a(FirebaseException e);

        public void a(String verificationId, a_2 token) {
        }
    }

    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SESSIONS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public final FirebaseAuth auth;

    public q(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void a(String phoneNumber, long timeout, TimeUnit unit, Activity activity, Executor executor,
            final b_2 callbacks, a_2 resendToken) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.a(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                            "The format of the phone number provided is incorrect."));
                }
            });
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (SESSIONS) {
            SESSIONS.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(LOG_TAG, "Verification code for " + phoneNumber + ": " + code);
        final a_2 token = new a_2();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.a(verificationId, token);
            }
        });
    }

    public static p a(String verificationId, String smsCode) {
        return new p(verificationId, smsCode);
    }

    /** The phone number verified by this id and code, or null when they do not match. */
    static String verifiedPhone(String verificationId, String smsCode) {
        synchronized (SESSIONS) {
            String[] session = SESSIONS.get(verificationId);
            return session != null && session[1].equals(smsCode) ? session[0] : null;
        }
    }
}
