/*
 * Reports create errors for a tapped auto-create row. Codes 31213 to 31220 are shown against that
 * row through showItemError with the stored position. Any other code appears as a toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class PasswordClickListener implements ActivityBookListCreater.CreateCallback
{
    final PasswordNewPwdWatcher listener;
    final int position;

    PasswordClickListener(PasswordNewPwdWatcher listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onError(int code, String message)
    {
        if (code >= 31213 && code <= 31220)
        {
            listener.creater.showItemError(message, position);
        }
        else
        {
            APP.showToast(message);
        }
    }

    @Override
    public void onSuccess()
    {
        // nothing
    }
}
