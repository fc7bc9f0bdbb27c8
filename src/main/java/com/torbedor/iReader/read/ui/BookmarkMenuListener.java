/*
 * Applies a page-spacing or word-spacing style picked in a menu to the activity's configChanger
 * and logs one event for each change.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Bookmark menu change listener.
 */
class BookmarkMenuListener implements ColorCustomListener {

    final Activity_BookBrowser_TXT activity;

    BookmarkMenuListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int style, int value) {
        // Style 0 changes page spacing and style 1 changes word spacing; any other style changes
        // nothing and logs no event.
        switch (style) {
            case 0:
                activity.configChanger.changePageSpaceStyle(value);
                BEvent.event("bkmu0602", value);
                break;
            case 1:
                activity.configChanger.changeWordSpaceStyle(value);
                BEvent.event("bkmu060301", value);
                break;
        }
    }

    /**
     * Open and close clicks are ignored.
     */
    @Override
    public void click(boolean open) {
    }
}
