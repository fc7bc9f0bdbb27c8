package com.torbedor.iReader.account;

/**
 * Progress of binding a third-party login (Facebook, LINE, Google, WeChat) to an account.
 */
public interface AccountBindListener {
    void onBundStart();

    void onBundComplete(boolean success, int errorCode);

    void onBundCancel();
}
