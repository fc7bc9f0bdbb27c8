/*
 * Handles the submit and cancel buttons of the book list edit window. Both hide the soft keyboard
 * first. Submit builds an entry from the trimmed text fields according to editType, passes it to
 * the edit listener and logs a behaviour event. Cancel only notifies the listener.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.UiUtil;

import java.util.HashMap;

class BookListEditClickListener implements View.OnClickListener {
    final WindowBookListEdit edit;

    BookListEditClickListener(WindowBookListEdit windowEdit) {
        edit = windowEdit;
    }

    @Override
    public void onClick(View v) {
        if (v == edit.submitButton) {
            UiUtil.hideVirtualKeyboard(edit.getContext(), edit.submitButton);

            // With no listener, submit does nothing beyond hiding the keyboard: no entry is built
            // and no event is logged.
            if (edit.editListener != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                // editType 1 sends both the name and the description; any other value sends an
                // entry that has only its content field set.
                if (edit.editType == 1) {
                    map.put("pos", "1");
                    WindowBookListEdit.BookListEntryWithDesc entry = edit.new BookListEntryWithDesc();
                    entry.desc = edit.descEdit.getText().toString().trim();
                    entry.name = edit.nameEdit.getText().toString().trim();
                    edit.editListener.onConfirm(entry);
                } else {
                    map.put("pos", "2");
                    WindowBookListEdit.BookListEntryNameOnly entry = edit.new BookListEntryNameOnly();
                    entry.content = edit.descEdit.getText().toString().trim();
                    edit.editListener.onConfirm(entry);
                }

                // The event's pos value, 1 or 2, records which of the two branches ran.
                BEvent.event("bklist_editSubmit", map);
            }
        } else if (v == edit.cancelButton) {
            UiUtil.hideVirtualKeyboard(edit.getContext(), edit.cancelButton);

            if (edit.editListener != null) {
                edit.editListener.onCancel();
            }
        }
    }
}
