/*
 * Reports the result of a create started from the update dialog. Codes 31213 to 31220 are shown as
 * a name error on the view returned by the dialog's notifyUserInteraction, and any other code as a
 * toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class HeaderClickListener implements ActivityBookListCreater.CreateCallback
{
    final UpdateSubmitListener listener;

    HeaderClickListener(UpdateSubmitListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message)
    {
        if (code >= 31213 && code <= 31220)
        {
            listener.parent.adapter.creater.showNameError(listener.dialog.notifyUserInteraction(), message);
        }
        else
        {
            APP.showToast(message);
        }
    }

    @Override
    public void onSuccess()
    {
        // On success the submit listener is detached first, then the keyboard is hidden and the
        // dialog dismissed.
        listener.dialog.setOutsideTouchListener((CreateBookListDialog2.SubmitListener)null);
        UiUtil.hideVirtualKeyboard(APP.getAppContext(), listener.dialog.getSubmitView());
        listener.dialog.dismiss();
    }
}
