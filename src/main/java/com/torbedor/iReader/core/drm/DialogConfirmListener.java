/*
 * Acts on the user's choice in a DRM error dialog. YES retries the token request for type 1 or
 * opens the order screen for type 2. NO closes the reader. Nothing happens once the checker's
 * activity is gone or is no longer current.
 */
package com.torbedor.iReader.core.drm;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DialogConfirmListener implements Listener_CompoundChange {
    final ErrorDialogTask parent;

    DialogConfirmListener(ErrorDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence text, int flag, Object data) {
        if (APP.getCurrActivity() == parent.outer.activity && parent.outer.activity != null) {
            if ((boolean)data) { // YES
                if (parent.errorType == 1) {
                    parent.outer.requestToken(parent.bookId, parent.chapterId);
                } else if (parent.errorType == 2) {
                    // The order screen opens at chapterId - 1; its second argument is 3 when
                    // getSourceType() returns 10, otherwise 1.
                    parent.outer.activity.openOrder(parent.chapterId - 1, parent.outer.activity.getSourceType() == 10 ? 3 : 1);
                }
            } else { // NO
                parent.outer.activity.closeReader();
            }
        }
    }
}
