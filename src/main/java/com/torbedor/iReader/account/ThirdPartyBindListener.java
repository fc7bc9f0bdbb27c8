/*
 * Maps HTTPS events of a ThirdPartyBinder to bind callbacks. For event 5 and event 0, an inactive
 * owner gets onBundCancel. Otherwise event 5 reports the parsed result with owner.resultCode, and
 * event 0 reports failure with -1. Unlike AuthorHeaderListener, it hides no dialog and saves no
 * account.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.OnHttpsEventListener;

class ThirdPartyBindListener implements OnHttpsEventListener {

    final ThirdPartyBinder owner;

    ThirdPartyBindListener(ThirdPartyBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(int eventType, Object data) {
        boolean bool = false;
        switch (eventType) {
            case 5:
                if (!owner.isActive()) {
                    if (owner.listener != null) {
                        owner.listener.onBundCancel();
                    }
                    break;
                }

                String response = (String) data;
                // Also sets owner.resultCode, which the next call reads, so parsing must come
                // first.
                bool = owner.parseBindResult(response);
                if (owner.listener != null) {
                    owner.listener.onBundComplete(bool, owner.resultCode);
                }
                break;
            case 0:
                if (!owner.isActive()) {
                    if (owner.listener != null) {
                        owner.listener.onBundCancel();
                    }
                    break;
                }

                if (owner.listener != null) {
                    owner.listener.onBundComplete(bool, -1);
                }
                break;
        }
    }
}
