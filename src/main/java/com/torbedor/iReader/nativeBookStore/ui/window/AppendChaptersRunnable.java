/*
 * Applies one parsed page to the chapter window on the application handler: appends the chapters,
 * advances page only when some arrived, drops the footer once hasMore is false, and clears
 * loading.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import java.util.ArrayList;

class AppendChaptersRunnable implements Runnable {
    final BookDetailChapterWindow window;
    final ArrayList chapters;

    AppendChaptersRunnable(BookDetailChapterWindow w, ArrayList a) {
        window = w;
        chapters = a;
    }

    @Override
    public void run() {
        if (chapters != null && chapters.size() > 0) {
            window.adapter.addChapters(chapters);
            window.page++;
        }

        if (!window.hasMore) {
            window.listView.removeFooterView(window.footerView);
        }

        window.loading = false;
    }
}
