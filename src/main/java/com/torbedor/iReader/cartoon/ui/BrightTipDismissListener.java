/*
 * Closes the brightness tip dialog shown by BrightTipWindowListener on any button callback,
 * ignoring the view, text, id and object passed in.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class BrightTipDismissListener implements Listener_CompoundChange{
    final BrightTipWindowListener parent;
    final ButtonDialog dialog;

    BrightTipDismissListener(BrightTipWindowListener parent, ButtonDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCompoundChangeListener(View pView, CharSequence pStr, int pOriginId, Object pObj) {
        dialog.dismiss();
    }
}
