/*
 * Retries the page load when the reconnect row in the footer is tapped, and ignores clicks from
 * any other view.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

/**
 * Click listener for reconnect button
 */
class ReconnectClickListener implements View.OnClickListener {
    
    final AddToBookListDialog dialog;
    
    ReconnectClickListener(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        if (view == dialog.reConnectView) {
            dialog.loadNextPage();
        }
    }
}
