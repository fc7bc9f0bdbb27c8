/*
 * Connects the footer of the book list adapter to paging: a load-more request and a retry after
 * failure both call the presenter's loadBooks, and footer binding does nothing.
 */
package app.community.ui;

import android.view.View;

import app.bookdetail.LoadMoreAdapter2;

class BookListActionListener implements LoadMoreAdapter2.LoadMoreListener {
    final BookListFragment fragment;

    BookListActionListener(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View view) {

    }

    @Override
    public void onLoadMore() {
        fragment.presenter.loadBooks();
    }

    @Override
    public void onRetry() {
        fragment.presenter.loadBooks();
    }
}
