package app.bookshelf;

class ShelfRefreshTask implements Runnable {
    final ReaderBase fragment;

    ShelfRefreshTask(ReaderBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lets a shelf refresh run as a Runnable on whatever queue it is handed to.
        fragment.shelfRefresher.refresh();
    }
}
