/*
 * Turns the answer from the delete confirmation dialog into a call to LocalBookOpener.deleteBooks,
 * using the stored selection, listener and flag.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

class DeleteConfirmListener implements ListenerDialogEvent {
    final LocalBookOpener manager;
    final ArrayList items;
    final LocalBookOpener.DeleteListener callback;
    final boolean checkAll;

    DeleteConfirmListener(LocalBookOpener opener, ArrayList selected, LocalBookOpener.DeleteListener listener, boolean flag) {
        manager = opener;
        items = selected;
        callback = listener;
        checkAll = flag;
    }

    public void onEvent(int btnType, Object data, Object extra, int position) {
        // Button type 2 is ignored. For any other type, data must be a Boolean, and only true
        // starts deletion.
        if (btnType == ListenerDialogEvent.EVENT_CANCEL) return;
        if ((Boolean) data) {
            manager.deleteBooks(items, callback, checkAll);
        }
    }
}
