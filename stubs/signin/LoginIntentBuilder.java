/*
 * Stand-in for Google Play services' Auth entry points (imported under this name): the sign-in
 * API a client is built with, and the calls that give the sign-in intent and read its result.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class LoginIntentBuilder {
    public static final Api GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi googleSignInApi = new GoogleSignInApi();

    private LoginIntentBuilder() {
    }
}
