/*
 * Closes the dialog it was built with when the compound-change event carries true. A false value
 * leaves the dialog open.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class SelectBookDialogCheckListener implements Listener_CompoundChange {
    private final SelectBookActivity activity;
    private final ButtonDialog dialog;

    SelectBookDialogCheckListener(SelectBookActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence name, int id, Object obj) {
        // obj must be a non-null Boolean; a null would throw a NullPointerException when unboxed.
        boolean isChecked = (boolean) obj;
        if (isChecked) {
            dialog.dismiss();
        }
    }
}
