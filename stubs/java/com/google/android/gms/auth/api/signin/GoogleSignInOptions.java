// Stand-in for Play services' GoogleSignInOptions, with the obfuscated members the code uses (it
// builds the options itself): p = DEFAULT_SIGN_IN, l/m/n/o = the e-mail, openid, games-lite and games
// scopes, fields b_4 = scopes, c = account, d = idTokenRequested, e = serverAuthCodeRequested,
// f = forceCodeForRefreshToken, g = serverClientId, h = hostedDomain, i = extensions, j = logSessionId;
// a(extensions) = the extensions by type.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import c.e.a.d.b.a.e.d.a_2;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GoogleSignInOptions {
    public static final Scope l = new Scope("email");
    public static final Scope m = new Scope("openid");
    public static final Scope n = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope o = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions p = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(m, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<Integer, a_2>(), null);

    public final int a;
    public final ArrayList<Scope> b_4;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final ArrayList<a_2> i;
    public final String j;

    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        this.a = versionCode;
        this.b_4 = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.i = new ArrayList<>(extensions.values());
        this.j = logSessionId;
    }

    public static Map<Integer, a_2> a(ArrayList<a_2> extensions) {
        Map<Integer, a_2> byType = new HashMap<>();
        if (extensions != null) {
            for (a_2 extension : extensions) {
                byType.put(extension.a, extension);
            }
        }
        return byType;
    }
}
