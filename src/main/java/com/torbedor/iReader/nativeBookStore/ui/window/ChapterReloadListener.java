/*
 * A retry click that reruns loadChapters for the current page; it is used by the footer retry view
 * and the error text.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.View;

class ChapterReloadListener implements View.OnClickListener {
    final BookDetailChapterWindow window;

    ChapterReloadListener(BookDetailChapterWindow w) {
        window = w;
    }

    @Override
    public void onClick(View v) {
        window.loadChapters();
    }
}
