// Stand-in for Firebase's FirebaseTooManyRequestsException (the code only tests for it).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
