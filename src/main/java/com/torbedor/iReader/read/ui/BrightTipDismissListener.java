/*
 * Closes the brightness tip dialog when its button row reports a choice. The callback's view,
 * text, index and result arguments are all ignored, so any report dismisses it.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class BrightTipDismissListener implements Listener_CompoundChange {

    final BrightTipWindowListener parent;
    final ButtonDialog dialog;

    BrightTipDismissListener(BrightTipWindowListener master, ButtonDialog participant) {
        parent = master;
        dialog = participant;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence text, int index, Object result) {
        dialog.dismiss();
    }
}
