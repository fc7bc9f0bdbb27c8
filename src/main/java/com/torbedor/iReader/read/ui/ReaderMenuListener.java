/*
 * Reports opening and closing of the reading menu as "book_reading_operation" events. Each event
 * carries an operation name and the current book's id and name, read at that moment from the
 * browser of the ShowReadMenuTask host.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class ReaderMenuListener implements ReadMenu_Bar.MenuOpenCloseListener {

    final ShowReadMenuTask readerHost;

    ReaderMenuListener(ShowReadMenuTask host) {
        readerHost = host;
    }

    @Override
    public void onOpen() {
        // The book id and name are read at the time the menu opens, not when this listener was
        // created.
        BEvent.umEvent(
                "book_reading_operation",
                UmengParams.buildParams(
                        "operation",
                        "book_open_menu",
                        "book_id", readerHost.browser.getBookIdForLog(),
                        "book_name", readerHost.browser.getBookNameForLog()));
    }

    @Override
    public void onClose() {
        BEvent.umEvent(
                "book_reading_operation",
                UmengParams.buildParams(
                        "operation",
                        "book_close_menu",
                        "book_id", readerHost.browser.getBookIdForLog(),
                        "book_name", readerHost.browser.getBookNameForLog()));
    }
}
