/*
 * Dismisses the create dialog when its close icon is tapped, without resetting submitting or
 * notifying the callback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class CloseDialogClickListener2 implements android.view.View.OnClickListener {

    CloseDialogClickListener2(CreateBookListDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }

    final CreateBookListDialog dialog;
}
