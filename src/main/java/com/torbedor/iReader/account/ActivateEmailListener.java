/*
 * Handles the reply to the email activation request: it closes the progress dialog and passes the
 * server's code and message to an AccountCallback, or reports failure.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

import org.json.JSONObject;

import logging.ErrorLogger;

class ActivateEmailListener implements OnHttpsEventListener {
    final AccountCallback cb;

    final AccountEmailApi owner;


    ActivateEmailListener(AccountEmailApi owner, AccountCallback cb) {
        this.owner = owner;
        this.cb = cb;
    }


    @Override
    public void onHttpEvent(int type, Object para) {
        switch (type) {
            case 5: // response received
                APP.hideProgressDialog();
                try {
                    JSONObject response = new JSONObject((String) para);
                    // optInt and optString fall back to 0 and an empty string when the keys are
                    // absent, so a reply without them still reaches onResult with those values.
                    int code = response.optInt("code");
                    String msg = response.optString("msg");
                    if (cb != null) {
                        cb.onResult(code, msg);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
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
