package com.torbedor.iReader.tools;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

/**
 * A message dialog's button: closes the dialog, then tells the caller's listener, if any.
 */
class DialogDismissChangeListener implements Listener_CompoundChange {
    final ButtonDialog dialog;
    final Listener_CompoundChange listener;

    DialogDismissChangeListener(ButtonDialog dialog, Listener_CompoundChange listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCompoundChangeListener(View view, CharSequence text, int position, Object tag) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCompoundChangeListener(view, text, position, tag);
        }
    }
}
