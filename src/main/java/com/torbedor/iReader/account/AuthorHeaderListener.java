/*
 * Turns the HTTPS events of a SubmitClickListener bind request into AccountBindListener calls. For
 * event 5 and event 0, an owner that is no longer active gets onBundCancel instead of a result.
 * Otherwise event 5 parses the reply, and event 0 reports failure with code -1.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.OnHttpsEventListener;

class AuthorHeaderListener implements OnHttpsEventListener {

    final SubmitClickListener owner;

    AuthorHeaderListener(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(int eventType, Object data) {
        boolean bool = false;
        switch (eventType) {
            case 5:
                if (!owner.isActive()) {
                    if (owner.listener != null)
                        owner.listener.onBundCancel();
                    break;
                }

                String response = (String) data;
                bool = owner.parseResult(response);
                LOG.I("LOG", "Ret:" + bool + " mErrorno:"
                        + owner.resultCode);
                if (owner.listener != null)
                    owner.notifyComplete(bool, owner.resultCode);

                break;
            case 0:
                LOG.I("LOG", "---HTTP.EVENT_ON_ERROR---");
                // Hides the progress dialog that bindAccount shows; it is hidden here on event 0
                // before the active check.
                APP.hideProgressDialog();
                if (!owner.isActive()) {
                    if (owner.listener != null)
                        owner.listener.onBundCancel();
                    break;
                }

                if (owner.listener != null)
                    owner.listener.onBundComplete(bool, -1);
                break;
        }
    }
}
