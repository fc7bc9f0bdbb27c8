/*
 * Posted by BookListFragment.addItems. It calls showBooks(true, ...), which appends the books
 * through the adapter's appendItems, unless the activity is gone.
 */
package app.bookdetail2;

import java.util.List;

class ReplaceBooksRunnable implements Runnable {
    final BookListFragment fragment;
    final List books;

    ReplaceBooksRunnable(BookListFragment fragment, List books) {
        this.fragment = fragment;
        this.books = books;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.showBooks(true, books);
        }
    }
}
