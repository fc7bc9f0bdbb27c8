/*
 * Opens one chapter from the list: a row's click passes that row's chapter id to openChapter
 * through the adapter's window reference.
 */
package com.torbedor.iReader.nativeBookStore.ui.window;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.ChapterBean;

class ChapterItemClickListener implements View.OnClickListener {
    final BookDetailChapterWindow.ChapterAdapter adapter;
    final ChapterBean chapter;

    ChapterItemClickListener(BookDetailChapterWindow.ChapterAdapter a, ChapterBean c) {
        adapter = a;
        chapter = c;
    }

    @Override
    public void onClick(View v) {
        adapter.window.openChapter(chapter.mId);
    }
}
