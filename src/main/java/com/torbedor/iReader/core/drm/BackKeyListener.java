/*
 * Key listener for the DRM alert dialog. Back closes the reader only while the checker's activity
 * is set and is the current activity. Other keys, or a stale activity, return false and are not
 * consumed.
 */
package com.torbedor.iReader.core.drm;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torbedor.iReader.app.APP;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final EbkDrmChecker outer;

    BackKeyListener(EbkDrmChecker outer) {
        this.outer = outer;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK && APP.getCurrActivity() == outer.activity && outer.activity != null) {
            outer.activity.closeReader();
            return true;
        }
        return false;
    }

}
