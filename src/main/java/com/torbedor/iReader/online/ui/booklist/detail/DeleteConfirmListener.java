/*
 * Confirmation-dialog callback: deletion starts only when which is not 2 and object is Boolean
 * TRUE, so a null object or FALSE does nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class DeleteConfirmListener implements ListenerDialogEvent {

    final BookListDetailAdapter adapter;
    final LocalBookSortUtil item;
    final int position;

    DeleteConfirmListener(BookListDetailAdapter adapter, LocalBookSortUtil item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onEvent(int which, Object object, Object extra, int msgwhat) {
        if (which != 2) {
            if (object != null) {
                if ((Boolean) object) {
                    adapter.deleteFromBookList(item, position);
                }

            }
        }
    }
}
