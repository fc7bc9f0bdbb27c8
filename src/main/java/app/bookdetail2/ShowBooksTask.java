/*
 * Replaces the fragment's book list with a freshly loaded first page, unless the activity is gone.
 */
package app.bookdetail2;

import android.view.View;

import java.util.List;

class ShowBooksTask implements Runnable {
    final CategoryDetailFragment f;
    final List books;

    ShowBooksTask(CategoryDetailFragment f, List books) {
        this.f = f;
        this.books = books;
    }

    @Override
    public void run() {
        if (f.isActivityGone()) return;
        if (null != f.errorView) {
            f.errorView.setVisibility(View.GONE);
        }
        // Undoes showLoadError. Checking only the app bar is enough because all three views are
        // hidden and shown together.
        if (f.appBarLayout.getVisibility() != View.VISIBLE) {
            f.appBarLayout.setVisibility(View.VISIBLE);
            f.bookList.setVisibility(View.VISIBLE);
            f.paramLayout.setVisibility(View.VISIBLE);
        }
        f.updateBooks(false, books);

    }
}
