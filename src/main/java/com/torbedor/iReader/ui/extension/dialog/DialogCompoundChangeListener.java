/*
 * Button-choice listener that DialogHelper installs on its ButtonDialog; it reports EVENT_DEFAULT
 * with the chosen value, the helper's data and the button index, then dismisses the dialog.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class DialogCompoundChangeListener implements Listener_CompoundChange {

    final DialogHelper helper;

    DialogCompoundChangeListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompoundChangeListener(View group, CharSequence label,
                                         int index, Object public_value) {
        // helper.data is read at click time, so a setData call after the dialog is shown still
        // reaches the listener.
        if (helper.eventListener != null)
            helper.eventListener.onEvent(ListenerDialogEvent.EVENT_DEFAULT, public_value, helper.data, index);
        // Dismissal happens even when no event listener is set.
        helper.dialog.dismiss();
    }
}
