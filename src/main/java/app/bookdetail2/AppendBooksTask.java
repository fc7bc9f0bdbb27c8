/*
 * Appends a newly loaded page of books to the fragment's list, and does nothing once the activity
 * is gone.
 */
package app.bookdetail2;

import java.util.List;

class AppendBooksTask implements Runnable {
    final CategoryDetailFragment f;
    final List books;

    AppendBooksTask(CategoryDetailFragment f, List books) {
        this.f = f;
        this.books = books;
    }

    @Override
    public void run() {
        if (f.isActivityGone()) return;
        f.updateBooks(true, books);
    }
}
