/*
 * Starts a reload of the first list from its footer. The footer is disabled against repeat taps, a
 * progress indicator and working text appear, and firstLoading is set before requestBookList(1)
 * runs.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class AlertDialogListener implements View.OnClickListener
{
    final ActivityMyBookList activity;

    AlertDialogListener(ActivityMyBookList activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.firstFooterView.setEnabled(false);
        activity.firstFooterProgress.setVisibility(View.VISIBLE);
        activity.firstFooterText.setText(activity.getResources().getString(R.string.dealing_tip));
        activity.firstLoading = true;
        activity.requestBookList(1);
    }
}
