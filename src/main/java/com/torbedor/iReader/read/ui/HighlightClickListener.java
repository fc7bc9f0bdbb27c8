/*
 * Maps item ids from the highlight popup to reading actions on the activity, and logs an analytics
 * event for most of them.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

/**
 * Highlight click listener — handles color selection, delete, note, copy, correct, share, dict.
 */
class HighlightClickListener implements WindowReadHighlight.OnHighlightClickListener {

    final Activity_BookBrowser_TXT activity;

    HighlightClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int itemId) {
        // Ids outside 0 to 10 do nothing.
        switch (itemId) {
            // Ids 0 and 5 both call toggleHighlightAt, and only id 5 logs ps_delete.
            case 0:
                activity.toggleHighlightAt();
                break;
            // Ids 1 to 4 each pass their own fixed value to applyHighlightColor and log no event.
            case 1:
                activity.applyHighlightColor(-36352);
                break;
            case 2:
                activity.applyHighlightColor(-11093194);
                break;
            case 3:
                activity.applyHighlightColor(-12408335);
                break;
            case 4:
                activity.applyHighlightColor(-6004769);
                break;
            case 5:
                BEvent.event("ps_delete");
                activity.toggleHighlightAt();
                break;
            case 6:
                BEvent.event("ps_note");
                activity.addNoteEdit();
                // The note, copy and share actions also send a book_reading_operation event with
                // the operation name and the book id and name taken from the activity.
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "longpressed_note",
                                "book_id",
                                activity.getBookIdForLog(),
                                "book_name",
                                activity.getBookNameForLog()));
                break;
            case 7:
                BEvent.event("ps_copy");
                activity.copyHighlightText();
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "longpressed_copy",
                                "book_id",
                                activity.getBookIdForLog(),
                                "book_name",
                                activity.getBookNameForLog()));
                break;
            case 8:
                BEvent.event("ps_error_correct");
                // Id 8 logs ps_error_correct and then only opens the context menu.
                activity.showContextMenu();
                break;
            case 9:
                // Id 9 sends only the book_reading_operation event, with no BEvent.event call.
                activity.shareNote();
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "longpressed_share",
                                "book_id",
                                activity.getBookIdForLog(),
                                "book_name",
                                activity.getBookNameForLog()));
                break;
            case 10:
                BEvent.event("dict");
                // Id 10 clears the selection before opening the dictionary.
                activity.clearHighlightSelection();
                activity.openDictionary();
                break;
        }
    }
}
