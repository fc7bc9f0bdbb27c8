/*
 * Receives count and result notifications from the remote search and posts each to the layout's
 * handler as a runnable. The layout's fields and views are therefore updated on the handler's
 * thread, whatever thread delivers the reply.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.online.ui.booklist.BookListApi.BookListCallbacks;
import com.torbedor.iReader.online.ui.booklist.BookListApi.Response;

class SearchCallback implements BookListCallbacks.SearchListener {

    SearchCallback(BookListSearchBookFrameLayout bookListSearchBookFrameLayout) {
        this.layout = bookListSearchBookFrameLayout;
    }

    public void onCount(String keyword, int page) {
        layout.handler.post(new SearchCountRunnable(this, keyword, page));
    }

    public void onResult(String keyword, int page, Response<BookItem[]> result) {
        layout.handler.post(new SearchResultRunnable(this, keyword, page, result));
    }

    final BookListSearchBookFrameLayout layout;
}
