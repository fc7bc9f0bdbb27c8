/*
 * Runs on the main thread after a create fails and decides who reports the error.
 */
package com.torbedor.iReader.online.ui.booklist;

import app.resource.ResourceIds;

import com.torbedor.iReader.app.APP;

class CreateFailRunnable implements Runnable
{
    final BookOpener opener;
    final int code;
    final String message;
    CreateFailRunnable(BookOpener opener, int code, String message)
    {
        this.opener = opener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run()
    {
        // A code of 0 whose message equals the network-error string is only toasted, and the
        // callback is not told.
        if (code == 0 && APP.getString(ResourceIds.stringRes.tip_net_error).equals(message))
        {
            APP.showToast(message);
            return;
        }
        if (opener.callback != null)
        {
            opener.callback.onError(code, message);
        }
    }
}
