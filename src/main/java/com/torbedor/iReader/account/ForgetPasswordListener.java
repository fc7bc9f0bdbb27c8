/*
 * Handles the reply to the forgotten-password request: it hides the progress dialog, then hands
 * the reply code to an AccountCallback2. It reports failure instead when the payload is null, when
 * it fails to parse, or when the request itself failed.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

class ForgetPasswordListener implements OnHttpsEventListener {
    final AccountCallback2 cb;

    final AccountEmailApi owner;


    ForgetPasswordListener(AccountEmailApi owner, AccountCallback2 cb) {
        this.owner = owner;
        this.cb = cb;
    }


    @Override
    public void onHttpEvent(int type, Object para) {
        switch (type) {
            case 5: // response received
                APP.hideProgressDialog();
                if (para != null) {
                    try {
                        JSONObject response = new JSONObject((String) para);
                        int code = response.optInt("code");
                        if (cb != null) {
                            // The first argument is always false here, so only the code carries
                            // the server's answer. That code is 0 when the reply has no code key.
                            cb.onResult(false, code);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                        if (cb != null) {
                            cb.onFail();
                        }
                    }
                } else {
                    // A response event whose payload is null is treated the same as a failed
                    // request.
                    if (cb != null) {
                        cb.onFail();
                    }
                }
                break;
            case 0: // request failed
                APP.hideProgressDialog();
                if (cb != null) {
                    cb.onFail();
                }
                break;
            default:
                break;
        }
    }
}
