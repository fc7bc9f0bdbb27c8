/*
 * Reports create errors from the keyboard path. Codes from 31213 to 31220 inclusive appear under
 * the name input as a field error, and any other code appears as a toast. Success needs no action.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class CreateNameCallback implements ActivityBookListCreater.CreateCallback
{
    final CreateEditorActionListener listener;

    CreateNameCallback(CreateEditorActionListener listener)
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

    }
}
