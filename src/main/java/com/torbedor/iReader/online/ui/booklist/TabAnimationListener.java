/*
 * Puts one list's footer into its error state, taking the activity and type directly. For type 1
 * or 2 the matching footer is enabled again, its loading flag cleared, its progress hidden and the
 * cloud_note_error text shown, while other types change nothing. It touches views, so it must run
 * on the main thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class TabAnimationListener implements Runnable
{
    final ActivityMyBookList activity;
    final int type;

    TabAnimationListener(ActivityMyBookList activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run()
    {
        if (type == 1)
        {
            activity.firstFooterView.setEnabled(true);
            activity.firstLoading = false;
            activity.firstFooterProgress.setVisibility(View.GONE);
            activity.firstFooterText.setText(activity.getResources().getString(R.string.cloud_note_error));
        }
        else if (type == 2)
        {
            activity.secondFooterView.setEnabled(true);
            activity.secondLoading = false;
            activity.secondFooterProgress.setVisibility(View.GONE);
            activity.secondFooterText.setText(activity.getResources().getString(R.string.cloud_note_error));
        }
    }
}
