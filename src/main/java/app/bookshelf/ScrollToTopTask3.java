/*
 * Finishes a shelf sort: it reloads the shelf, closes the progress dialog, then smoothly scrolls
 * the grid back to position 0.
 */
package app.bookshelf;

class ScrollToTopTask3 implements Runnable{
	final SortShelfTask sortTask;
	ScrollToTopTask3(SortShelfTask sortTask){
		this.sortTask = sortTask;
	}
	public void run() {
		sortTask.shelf.refreshShelf();
		sortTask.shelf.dismissProgressDialog();
		sortTask.shelf.bookShelfGrid.smoothScrollToPosition(0);
	}
}
