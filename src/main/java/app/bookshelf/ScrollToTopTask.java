/*
 * Final step of a folder move: scrolls the grid to the top and clears the busy flag set by
 * FolderItemClickListener, which lets the next folder tap through.
 */
package app.bookshelf;

class ScrollToTopTask implements Runnable {
    final FolderOpenCallback outer;

    ScrollToTopTask(FolderOpenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.outer.fragment.bookShelfGrid.smoothScrollToPosition(0);
        outer.outer.outer.fragment.busy = false;
    }
}
