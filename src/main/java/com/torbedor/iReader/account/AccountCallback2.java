package com.torbedor.iReader.account;

/**
 * Result of a mail check or password-reset request: a flag from the reply (the address is taken)
 * and its code, or a failed request.
 */
public interface AccountCallback2 {
    void onStart();

    void onResult(boolean result, int code);

    void onFail();
}
