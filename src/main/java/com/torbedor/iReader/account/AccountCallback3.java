package com.torbedor.iReader.account;

/**
 * Progress of sending a phone verification code. channel is 0 for SMS and 1 for a voice call;
 * expire is how many seconds the code stays valid.
 */
public interface AccountCallback3 {
    void onSendStart(int channel);

    void onSendResult(boolean result, int resultCode, int channel, int expire);
}
