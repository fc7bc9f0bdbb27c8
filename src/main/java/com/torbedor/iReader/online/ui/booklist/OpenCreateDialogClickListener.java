/*
 * Logs bklistCreate0 and opens a CreateBookListDialog with the same excludedNames and listener. It
 * then dismisses this dialog, so only the new one stays on screen.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Click listener for creating a new book list from the dialog
 */
class OpenCreateDialogClickListener implements View.OnClickListener {
    
    final AddToBookListDialog dialog;
    
    OpenCreateDialogClickListener(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        BEvent.event("bklistCreate0");
        
        CreateBookListDialog createDialog = new CreateBookListDialog(dialog.context, 
                dialog.excludedNames, dialog.listener);
        createDialog.show();
        dialog.dismiss();
    }
}
