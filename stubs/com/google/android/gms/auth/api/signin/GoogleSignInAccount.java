/* Stand-in for a signed-in Google account (b and c are the obfuscated id-token and auth-code getters). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;
    private final String serverAuthCode;

    public GoogleSignInAccount(String idToken, String serverAuthCode) {
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String b() {
        return idToken;
    }

    public String c() {
        return serverAuthCode;
    }
}
