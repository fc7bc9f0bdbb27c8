/*
 * Runnable posted to the current handler so the stored result code reaches the owning task's
 * callback on that handler's thread.
 */
package lordetia.task;

class SortResultPoster implements Runnable {
    final int resultCode;
    final LordeTiaTask owner;


    SortResultPoster(LordeTiaTask task, int code) {
        this.owner = task;
        this.resultCode = code;
    }

    @Override
    public void run() {
        this.owner.callback.onResult(this.resultCode);
    }
}
