/*
 * Forwards HTTPS events to QrCodeAuthorizer: type 5 passes the response string to handleResponse,
 * type 0 reports status 2, and other types are ignored.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class QrCodeEventListener implements OnHttpsEventListener {
    final QrCodeAuthorizer owner;

    QrCodeEventListener(QrCodeAuthorizer owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(int type, Object data) {
        if (type == 5) {
            String responseStr = (String) data;
            owner.handleResponse(responseStr);
        } else if (type == 0) {
            owner.notifyStatus(2);
        }
    }
}
