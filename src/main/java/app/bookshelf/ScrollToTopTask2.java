/*
 * Smoothly scrolls the grid to position 0 after folder creation; unlike ScrollToTopTask, it leaves
 * busy unchanged.
 */
package app.bookshelf;

class ScrollToTopTask2 implements Runnable {
    final FolderCreateCallback outer;

    ScrollToTopTask2(FolderCreateCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.fragment.bookShelfGrid.smoothScrollToPosition(0);
    }
}
