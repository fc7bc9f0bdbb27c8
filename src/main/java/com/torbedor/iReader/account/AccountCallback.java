package com.torbedor.iReader.account;

/**
 * Result of a mail activation request: the reply code (0 sent) and message, or a failed request.
 */
public interface AccountCallback {
    void onStart();

    void onResult(int code, String msg);

    void onFail();
}
