/*
 * Runs after the move animation and returns the shelf to normal mode, attaching a
 * FolderOpenCallback that finishes the move sequence.
 */
package app.bookshelf;

import app.shelfmode.ShelfOrderListener;

class FolderOpenTask implements Runnable {
    final FolderItemClickListener outer;

    FolderOpenTask(FolderItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.setEditMode(ShelfOrderListener.EditMode.Normal, null, new FolderOpenCallback(this));
    }
}
