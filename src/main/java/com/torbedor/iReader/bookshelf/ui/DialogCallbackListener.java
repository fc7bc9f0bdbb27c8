/*
 * Forwards a dialog result to the event listener as code 2, with a null object, the result as the
 * third argument and a position of -1. It does nothing when the listener is null.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.extension.dialog.ResultCallback;

class DialogCallbackListener implements ResultCallback {
    final ListenerDialogEvent event;
    final MarkDeleteTask markTask;

    DialogCallbackListener(final MarkDeleteTask task, final ListenerDialogEvent event) {
        super();

        this.markTask = task;
        this.event = event;
    }

    @Override
    public void onResult(final Object object) {
        if (event != null) {
            event.onEvent(ListenerDialogEvent.EVENT_CANCEL, null, object, -1);
        }
    }
}
