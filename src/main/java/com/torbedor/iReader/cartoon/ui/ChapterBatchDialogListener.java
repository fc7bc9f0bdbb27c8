/*
 * Dialog listener holding a page and a chapter list; when the dialog reports a true value, it
 * posts message 201 carrying that list through APP.sendMessageWithObj.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.ArrayList;

class ChapterBatchDialogListener implements ListenerDialogEvent {
    final CartoonDownloadDeletePage page;
    final ArrayList list;

    ChapterBatchDialogListener(CartoonDownloadDeletePage page, ArrayList list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public void onEvent(int event, Object value, Object target, int which) {
        // The cast assumes value is a non-null Boolean; a false value sends nothing.
        if (((Boolean) value).booleanValue()) {
            APP.sendMessageWithObj(201, list);
        }
    }
}
