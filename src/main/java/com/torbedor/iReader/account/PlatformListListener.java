/*
 * Relays HTTPS events to AuthCallbackImpl: event 5 passes the JSON to parsePlatformList, and event
 * 0 reports STATUS_FAILURE with null data.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class PlatformListListener implements OnHttpsEventListener {

    final AuthCallbackImpl owner;

    PlatformListListener(AuthCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(int eventType, Object data) {
        switch (eventType) {
            case 5:
                String json = (String) data;
                try {
                    // A parse exception is dropped, so malformed JSON leads to no callback at all.
                    owner.parsePlatformList(json);
                } catch (Exception e) {
                }
                break;
            case 0:
                if (owner.callback != null) {
                    owner.callback.onPlatformsLoaded(owner.userName,
                            AuthCallbackImpl.PlatformListCallback.STATUS_FAILURE, null, "");
                }
                break;
        }

    }
}
