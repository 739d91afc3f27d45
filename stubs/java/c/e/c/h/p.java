// Stand-in for Firebase Auth's PhoneAuthCredential (obfuscated name c.e.c.h.p): a = the verification
// id, b_4 = the SMS code. It signs in a "phone" user only with the code sent for that verification id.
package c.e.c.h;

import com.google.firebase.FirebaseApp;
import c.e.c.h.w.e0;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class p extends AuthCredential {
    public final String a;
    public final String b_4;

    public p(String verificationId, String smsCode) {
        this.a = verificationId;
        this.b_4 = smsCode;
    }

    @Override
    public e0 signInUser(FirebaseApp app) throws FirebaseAuthInvalidCredentialsException {
        String phone = q.verifiedPhone(a, b_4);
        if (phone == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid.");
        }
        String uid = UUID.nameUUIDFromBytes(("phone:" + phone).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return new e0(app, uid, "phone", null, null, phone);
    }
}
