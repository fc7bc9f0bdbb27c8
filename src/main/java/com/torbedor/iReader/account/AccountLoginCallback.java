package com.torbedor.iReader.account;

/**
 * Told when a login or phone bind request starts and how it ended: the reply code (0 ok, -1 no
 * network), the account name logged in, and the reply's first-login and activated flags.
 */
public interface AccountLoginCallback {
    void onLoginStart();

    void onLoginResult(boolean success, int errorCode, String account, boolean firstLogin, boolean activated);
}
