/*
 * Turns the reply to the email-bind request into an AccountLoginCallback login result, and treats
 * only a reply code of 0 as success.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

class BindEmailListener implements OnHttpsEventListener {
    private final AccountLoginCallback cb;

    private final AccountEmailApi owner;


    BindEmailListener(AccountEmailApi owner, AccountLoginCallback cb) {
        this.owner = owner;
        this.cb = cb;
    }


    @Override
    public void onHttpEvent(int type, Object para) {
        switch (type) {
            case 5: // response received
                // Starts at -1 so that a reply that is not JSON, or that has no code, is reported
                // as a failure with code -1. For example, {"code":0} gives success with 0, and
                // {"code":7} gives failure with 7.
                int code = -1;
                try {
                    JSONObject user = new JSONObject((String) para);
                    code = user.optInt("code", -1);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
                if (cb != null) {
                    cb.onLoginResult(code == 0, code, null, false, false);
                }
                break;
            case 0: // request failed
                if (cb != null) {
                    cb.onLoginResult(false, -1, null, false, false);
                }
                break;
            default:
                break;
        }
    }
}
