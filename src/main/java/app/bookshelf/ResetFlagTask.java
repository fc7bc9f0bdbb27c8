/*
 * Clears the shelf grid's dragging2 flag when run.
 */
package app.bookshelf;

class ResetFlagTask implements Runnable {
	final BookShelfFragment owner;
	ResetFlagTask(BookShelfFragment owner){
		this.owner = owner;
	}
	public void run() {
		owner.bookShelfGrid.dragging2 = false;
	}
}
