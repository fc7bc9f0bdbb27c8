/*
 * Saves note text from the share-edit dialog to a highlight, then clears the selection, refreshes
 * the page and closes the note window.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.IShareEdit;
import com.torbedor.iReader.ui.window.WindowUtil;

class NoteEditListener implements IShareEdit {

    final Activity_BookBrowser_TXT activity;

    NoteEditListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit(String text, String summary) {
        // ps_note01 is logged only for non-empty text, but empty text is still saved.
        if (!TextUtils.isEmpty(text)) {
            BEvent.event("ps_note01");
        }
        // With no current highlight, the record keyed by newHighlightId is loaded from the
        // database and kept as currentHighLight before it is edited.
        if (activity.currentHighLight != null) {
            activity.book.editHighLight(activity.currentHighLight, text);
        } else {
            activity.currentHighLight = DBAdapter.getInstance()
                    .queryHighLightByKeyID(activity.newHighlightId);
            activity.book.editHighLight(activity.currentHighLight, text);
        }
        // The summary argument is not used.
        activity.clearHighlightSelection();
        activity.layoutCore.onRefreshPage(true);
        activity.mControl.dissmiss(WindowUtil.ID_WINDOW_THREE);
    }
}
