// Stand-in for Firebase Auth's backend API: prepareCall(request) prepares a call, runCall(call, request)
// runs it. There is no auth server: requests run locally.
package com.google.firebase.auth.api.internal;

public class AuthApi {
    public AuthRequest prepareCall(AuthRequest request) {
        return request;
    }

    public void runCall(AuthRequest call, AuthRequest request) {
        call.run();
    }
}
