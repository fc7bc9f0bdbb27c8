/*
 * Switches the footer from loading to error state. It stops the loading animation, hides the
 * load-more row and shows the reconnect row that ReconnectClickListener responds to.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

/**
 * Runnable to show load error state
 */
class ShowLoadErrorRunnable implements Runnable {
    
    final AddToBookListDialog dialog;
    
    ShowLoadErrorRunnable(AddToBookListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        dialog.loadingAnimation.stop();
        dialog.loadingView.findViewById(R.id.loadMore).setVisibility(View.GONE);
        dialog.reConnectView.setVisibility(View.VISIBLE);
    }
}
