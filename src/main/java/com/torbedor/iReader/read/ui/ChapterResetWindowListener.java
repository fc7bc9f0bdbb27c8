/*
 * When the HTML reader's chapter window closes, folds every expanded chapter in the book's chapter
 * list and sets the browser's chapterPanel field to null.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import java.util.ArrayList;

import catalog.ChapterData;

class ChapterResetWindowListener implements ListenerWindowStatus {

    final Activity_BookBrowser_HTML browser;

    ChapterResetWindowListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {

        this.browser = activity_BookBrowser_HTML;
    }

    @Override

    public void onOpened(int wnd_id) {
    }

    @Override

    public void onClosed(int wnd_id) {

        ArrayList<ChapterItem> array = browser.book.getChapterList(true);

        // A null list counts as empty, so the loop is skipped but the panel reference is still
        // cleared.
        int size = array == null ? 0 : array.size();

        for (int i = 0; i < size; i++) {

            // Every item must be a ChapterData or this cast throws; all are collapsed
            // so the tree reopens folded.
            ChapterData cd = (ChapterData) array.get(i);

            if (cd.isExpanded())
                cd.setExpanded(false);
        }
        browser.chapterPanel = null;
    }
}
