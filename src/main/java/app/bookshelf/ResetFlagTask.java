package app.bookshelf;

class ResetFlagTask implements Runnable {
	final BookShelfItemOwner owner;
	ResetFlagTask(BookShelfItemOwner owner){
		this.owner = owner;
	}
	/**
	 * Clears the dirty flag on the owner's shelf and changes no other state.
	 */
	public void run() {
		owner.shelf.dirty = false;
	}
}
