package com.torbedor.iReader.account;

/**
 * Result of asking the user centre for a partner app's access token.
 */
public interface AuthCallback {
    void onAuthStart();

    void onAuthResult(boolean success, int code, AuthToken token, String msg);
}
