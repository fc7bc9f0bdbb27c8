/*
 * When the dialog reports a compound change, this forwards it to the event listener as code 1. It
 * passes the changed object, the check box's current checked state and the position. It then
 * always dismisses the dialog, even when no event listener was given.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.CheckBox;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class CompoundChangeDialogListener implements Listener_CompoundChange {
    final CheckBox checkBox;
    final ListenerDialogEvent event;
    final ButtonDialog markDialog;
    final MarkDeleteTask markTask;

    CompoundChangeDialogListener(final MarkDeleteTask task, final ListenerDialogEvent event, final CheckBox checkBox, final ButtonDialog markDialog) {
        super();

        this.markTask = task;
        this.event = event;
        this.checkBox = checkBox;
        this.markDialog = markDialog;
    }

    @Override
    public void onCompoundChangeListener(final View view, final CharSequence oldCharSequence, final int position, final Object object) {
        if (event != null) {
            event.onEvent(ListenerDialogEvent.EVENT_DEFAULT, object, checkBox.isChecked(), position);
        }

        markDialog.dismiss ();
    }
}
