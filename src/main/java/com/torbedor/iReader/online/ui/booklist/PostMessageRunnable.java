/*
 * Puts a list's footer into its error state after a failed load and runs on the handler's thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class PostMessageRunnable implements Runnable
{
    final ChapterLoadListener listener;

    PostMessageRunnable(ChapterLoadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if (listener.type == 1)
        {
            // The footer is enabled again so it can be tapped, loading is cleared, the progress is
            // hidden and the cloud_note_error text shown. The second branch does the same for the
            // second list, and any other type does nothing.
            listener.activity.firstFooterView.setEnabled(true);
            listener.activity.firstLoading = false;
            listener.activity.firstFooterProgress.setVisibility(View.GONE);
            listener.activity.firstFooterText.setText(listener.activity.getResources().getString(R.string.cloud_note_error));
        }
        else if (listener.type == 2)
        {
            listener.activity.secondFooterView.setEnabled(true);
            listener.activity.secondLoading = false;
            listener.activity.secondFooterProgress.setVisibility(View.GONE);
            listener.activity.secondFooterText.setText(listener.activity.getResources().getString(R.string.cloud_note_error));
        }
    }
}
