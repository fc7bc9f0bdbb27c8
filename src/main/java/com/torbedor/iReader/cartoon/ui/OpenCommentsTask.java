/*
 * Runnable that opens the comment-list web page for the reader's current book and chapter. The
 * menu posts it 250 ms after dismissing itself.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class OpenCommentsTask implements Runnable {

    final CartoonMenuBarListener menuListener;

    OpenCommentsTask(CartoonMenuBarListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        String commentsUrl = "http://abs.books.example/svc/app/app.php?ca=Book_Comments.CommentListApi&bid=" + menuListener.activity.reader.getBookId() + "&cid=" + menuListener.activity.reader.getChapterId() + "&launch=newtabpage";
        // The book and chapter ids are read when run executes, and the raw URL passes through
        // URL.appendUserAndLocaleParams before it is opened.
        String url = URL.appendUserAndLocaleParams(commentsUrl);
        Online.startOnlineURL(menuListener.activity, url, false);
    }
}
