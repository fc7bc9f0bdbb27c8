/*
 * Reports the outcome of the pcode login request to an AccountLoginCallback.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class SendCodeListener implements OnHttpsEventListener {
    final AccountLoginCallback cb;

    final AccountEmailApi owner;


    SendCodeListener(AccountEmailApi owner, AccountLoginCallback cb) {
        this.owner = owner;
        this.cb = cb;
    }


    @Override
    public void onHttpEvent(int type, Object para) {
        switch (type) {
            case 5: // response received
                // parseResult must run first, because it leaves the code, the text and two flags
                // on the owner, and the next line reads them from there. Those values therefore
                // live on the shared owner rather than in this listener.
                boolean success = owner.parseResult((String) para);
                if (cb != null) {
                    cb.onLoginResult(success, owner.resultCode, owner.resultText, owner.resultFlag, owner.resultExtraFlag);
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
