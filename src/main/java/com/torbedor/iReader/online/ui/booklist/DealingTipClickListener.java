/*
 * Starts a processing run from a button. It disables the button, shows the progress layout with
 * the dealing tip text, raises the dealing flag and calls startDealing with 2.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

/**
 * Click listener that shows the dealing tip and starts processing
 */
class DealingTipClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    DealingTipClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Disabling the button first stops a second tap from starting another run while this one
        // is in progress.
        activity.dealingButton.setEnabled(false);
        activity.dealingLayout.setVisibility(View.VISIBLE);
        int msgId = R.string.dealing_tip;
        activity.dealingText.setText(activity.getResources().getString(msgId));
        activity.dealing = true;
        activity.startDealing(2);
    }
}
