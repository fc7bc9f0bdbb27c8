/*
 * Relays HTTPS events to AuthCodeRequest: event 5 parses the response string and then calls
 * notifyDone, event 0 only calls notifyDone, and any other event is ignored.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class AuthorHandler implements OnHttpsEventListener {

    final AuthCodeRequest owner;

    AuthorHandler(AuthCodeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(int eventType, Object data) {

        switch (eventType) {
            case 5:
                String response = (String) data;
                owner.parseResponse(response);
                owner.notifyDone();
                break;
            case 0:
                // failed
                owner.notifyDone();
                break;
        }
    }
}
