/*
 * Callback that DialogHelper installs on its ButtonDialog; on a result it logs, then reports
 * EVENT_CANCEL with that data and index -1 to the helper's event listener, if one is set.
 */
package com.torbedor.iReader.ui.extension.dialog;

import com.torbedor.iReader.tools.LOG;

class DialogCancelListener implements ResultCallback {

    final DialogHelper helper;

    DialogCancelListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Object data) {
        LOG.I("LOG", "setDialogCancelListener");
        if (helper.eventListener != null)
            helper.eventListener.onEvent(ListenerDialogEvent.EVENT_CANCEL, null, data, -1);

    }

}
