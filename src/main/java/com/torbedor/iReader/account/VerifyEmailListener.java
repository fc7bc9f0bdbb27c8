/*
 * Handles the reply to the email verify request, and passes whether the account is signed, as read
 * by the owner's parseSigned, to an AccountCallback2.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.OnHttpsEventListener;

class VerifyEmailListener implements OnHttpsEventListener {
    final AccountCallback2 cb;

    final AccountEmailApi owner;


    VerifyEmailListener(AccountEmailApi owner, AccountCallback2 cb) {
        this.owner = owner;
        this.cb = cb;
    }


    @Override
    public void onHttpEvent(int type, Object para) {
        switch (type) {
            case 5: // response received
                APP.hideProgressDialog();
                if (para != null) {
                    boolean signed = owner.parseSigned((String) para);
                    if (cb != null) {
                        // The code is always 0. A non-null reply that fails to parse still reaches
                        // onResult as unsigned, because parseSigned logs the error and returns
                        // false rather than throwing.
                        cb.onResult(signed, 0);
                    }
                } else {
                    if (cb != null) {
                        cb.onFail();
                    }
                }
                break;
            case 0: // request failed
                if (cb != null) {
                    cb.onFail();
                }
                break;
            default:
                break;
        }
    }
}
