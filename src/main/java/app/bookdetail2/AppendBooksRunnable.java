/*
 * Hands a page of books to a BookListFragment through the application handler.
 * BookListFragment.setItems posts it, and showBooks(false, ...) passes the list to the adapter's
 * setItems unless the activity is gone.
 */
package app.bookdetail2;

import java.util.List;

class AppendBooksRunnable implements Runnable {
    final BookListFragment fragment;
    final List books;

    AppendBooksRunnable(BookListFragment fragment, List books) {
        this.fragment = fragment;
        this.books = books;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.showBooks(false, books);
        }
    }
}
