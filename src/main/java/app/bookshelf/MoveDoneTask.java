/*
 * Main-thread step after a move back to the shelf: starts the folder view's move animation with
 * the moved count, passing the task's onDone callback.
 */
package app.bookshelf;

class MoveDoneTask implements Runnable {
    final FolderMoveTask moveTask;
    final int count;

    MoveDoneTask(FolderMoveTask moveTask, int count) {
        this.moveTask = moveTask;
        this.count = count;
    }

    @Override
    public void run() {
        moveTask.folderView.startMoveAnimation(count, moveTask.onDone);
    }
}
