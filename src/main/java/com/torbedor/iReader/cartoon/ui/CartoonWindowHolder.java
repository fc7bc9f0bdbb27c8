/*
 * Runnable that opens the chapter list window for the reader activity reached through the menu
 * listener. It passes the control, current chapter index, book id and current chapter name, then
 * attaches a window status listener and registers the activity's decor view with the night theme
 * manager.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.theme.NightThemeManager;

class CartoonWindowHolder implements Runnable {
    final CartoonMenuItemListener listener;

    CartoonWindowHolder(CartoonMenuItemListener cartoonMenuItemListener) {
        this.listener = cartoonMenuItemListener;
    }

    @Override
    public void run() {
        // getCurrentChapter() is dereferenced for its name, so this assumes a current chapter
        // exists when run.
        this.listener.activity.chapListWindow = CartoonWindowChapList.openChapterList(this.listener.activity.mControl, this.listener.activity.bookInfo.getCurrentChapterIndex(), this.listener.activity.bookInfo.getBookId(), this.listener.activity.bookInfo.getCurrentChapter().mName);
        this.listener.activity.chapListWindow.setListenerWindowStatus(new NightViewCleanupListener(this));
        NightThemeManager.addNightView(this.listener.activity.getWindow().getDecorView());
    }
}
