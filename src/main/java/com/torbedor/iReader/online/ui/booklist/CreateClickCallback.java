/*
 * Reports create errors from the button path. Codes from 31213 to 31220 inclusive show as an error
 * on the name input view, and every other code shows as a toast. Success does nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class CreateClickCallback implements ActivityBookListCreater.CreateCallback
{
    final CreateClickListener listener;

    CreateClickCallback(CreateClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message)
    {
        if (code >= 31213 && code <= 31220)
        {
            listener.creater.showNameError(listener.creater.nameInputView, message);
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
