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
        // The chapter name comes from the reader's catalogue, "" until it is loaded.
        this.listener.activity.chapterList = CartoonWindowChapList.openChapterList(this.listener.activity.mControl, this.listener.activity.reader.getChapterId(), this.listener.activity.reader.getBookId(), this.listener.activity.reader.getChapterName(this.listener.activity.reader.getChapterId() - 1));
        this.listener.activity.chapterList.setListenerWindowStatus(new NightViewCleanupListener(this));
        NightThemeManager.addNightView(this.listener.activity.getWindow().getDecorView());
    }
}
