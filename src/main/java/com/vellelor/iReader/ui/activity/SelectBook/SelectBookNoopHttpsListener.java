/*
 * Receives HTTPS events in the same way: every event type, whatever its extra payload, ends in the
 * empty default branch with no effect.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.net.OnHttpsEventListener;

class SelectBookNoopHttpsListener implements OnHttpsEventListener {
    private final SelectBookActivity activity;

    SelectBookNoopHttpsListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(int type, Object extra) {
        switch (type) {
            default:
                break;
        }
    }
}
