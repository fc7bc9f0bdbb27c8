/*
 * Main-thread step after a move into a named folder. It does the same as MoveDoneTask: it starts
 * the folder view's animation with the count and onDone.
 */
package app.bookshelf;

class MoveDoneTask2 implements Runnable {
    final FolderMoveTask moveTask;
    final int count;

    MoveDoneTask2(FolderMoveTask moveTask, int count) {
        this.moveTask = moveTask;
        this.count = count;
    }

    @Override
    public void run() {
        moveTask.folderView.startMoveAnimation(count, moveTask.onDone);
    }
}
