/*
 * Runnable wrapper that lets a shelf reload be posted or scheduled like any other task.
 */
package app.bookshelf;

class ShelfRefreshTask implements Runnable {
    final BookShelfFragment fragment;

    ShelfRefreshTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshShelf();
    }
}
