/*
 * Opens the book store for the handler's activity when the dialog reports a Boolean true result; a
 * null or false result does nothing.
 */
package shake;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import shelfbook.ShelfBookSorter;

class SortConfirmListener implements ListenerDialogEvent {
    final ShakeSortBookHandler holder;

    SortConfirmListener(ShakeSortBookHandler handler) {
        this.holder = handler;
    }

    @Override
    public void onEvent(int eventType, Object result, Object extra, int flag) {
        if(result != null && ((Boolean)result).booleanValue()) {
            ShelfBookSorter.openBookStore(this.holder.activity);
        }

    }
}
