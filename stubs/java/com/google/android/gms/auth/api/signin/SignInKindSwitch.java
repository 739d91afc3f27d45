// Stand-in for the compiler's switch table over GoogleSignInClient's kind of sign-in:
// CASE_OF_KIND[kind - 1] is the case the caller takes; kind 3 (the stand-in's, see
// GoogleSignInClient) takes case 2, the plain sign-in intent.
package com.google.android.gms.auth.api.signin;

public class SignInKindSwitch {
    public static final int[] CASE_OF_KIND = {1, 2, 2};
}
