/*
 * Runs on the reader's handler after a bookmark query succeeds. It pushes the book's bookmarks
 * into the highlighter, then redraws the page when the current page's bookmark state differs from
 * the callback's autoJump flag.
 */
package com.torbedor.iReader.read.ui;

class BookMarkRefresher implements Runnable {
    final ChapterLoadCallback owner;

    BookMarkRefresher(ChapterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((this.owner.activity.highLighter == null) || (this.owner.activity.book == null))
            return;
        this.owner.activity.highLighter.setBookMarks(this.owner.activity.book.getBookMarks());
        if (this.owner.autoJump != this.owner.activity.highLighter.currPageIsHasBookMark())
            this.owner.activity.layoutCore.onRefreshPage(false);
    }
}
