/*
 * Dismisses the add-to-list dialog when its close icon is tapped; no request is sent and no
 * callback is called.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * Click listener for close button in dialog
 */
class CloseDialogClickListener implements View.OnClickListener {
    
    final AddToBookListDialog dialog;
    
    CloseDialogClickListener(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
