/*
 * Wraps a dialog's button listener so that every click dismisses the dialog first and then passes
 * the same arguments on to the wrapped listener, if one was given.
 */
package com.torbedor.iReader.core.drm;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DialogDismissListener implements Listener_CompoundChange {
    final EbkDrmChecker outer;
    final ButtonDialog dialog;
    final Listener_CompoundChange listener;

    DialogDismissListener(EbkDrmChecker outer, ButtonDialog dialog, Listener_CompoundChange listener) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence text, int flag, Object data) {
        // The dialog is dismissed before forwarding, so a listener that closes the reader or shows
        // a new dialog runs with this one already closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onCompoundChangeListener(v, text, flag, data);
        }
    }
}
