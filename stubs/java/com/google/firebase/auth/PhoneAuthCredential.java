// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and getSmsCode() = the SMS code.
// It signs in a "phone" user only with the code sent for that verification id.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public DefaultFirebaseUser signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException {
        // The code is checked against PhoneAuthProvider's static session map rather than by a
        // backend, so it only matches a verification made in this process.
        String phone = PhoneAuthProvider.verifiedPhone(verificationId, smsCode);
        if (phone == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid.");
        }
        String uid = UUID.nameUUIDFromBytes(("phone:" + phone).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return new DefaultFirebaseUser(app, uid, "phone", null, null, phone);
    }
}
