// Stand-in for Firebase Auth's PhoneAuthProvider: verifyPhoneNumber(phone, timeout, unit, activity,
// executor, callbacks, resendToken) and getCredential(verificationId, code). No SMS can be sent: each
// verification makes a random 6-digit code and logs it with Log.i under the tag "PhoneAuthStandIn"
// ("Verification code for <phone>: <code>"), then reports onCodeSent(verificationId, token) on the
// executor. A phone number that is not in E.164 form fails with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String LOG_TAG = "PhoneAuthStandIn";

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SESSIONS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public final FirebaseAuth auth;

    /**
     * A public constructor here, while the SDK hands instances out through
     * PhoneAuthProvider.getInstance.
     */
    public PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    /**
     * timeout, unit, activity and resendToken are ignored here, and onVerificationCompleted is
     * never called, while the SDK uses the timeout for automatic code retrieval and can complete a
     * verification without a typed code.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
            Executor executor, final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken resendToken) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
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
        final ForceResendingToken token = new ForceResendingToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, token);
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number verified by this id and code, or null when they do not match. */
    static String verifiedPhone(String verificationId, String smsCode) {
        synchronized (SESSIONS) {
            String[] session = SESSIONS.get(verificationId);
            return session != null && session[1].equals(smsCode) ? session[0] : null;
        }
    }
}
