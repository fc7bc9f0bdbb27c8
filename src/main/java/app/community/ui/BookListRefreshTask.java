/*
 * Clears the book list adapter; BookListFragment.hideBooks posts it to the fragment's handler.
 */
package app.community.ui;

class BookListRefreshTask implements Runnable {
    final BookListFragment fragment;

    BookListRefreshTask(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.clear();
    }
}
