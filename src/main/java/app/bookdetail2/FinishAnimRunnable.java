/*
 * Posted by FinishAnimListener, and calls the fragment's clearFlyCover through that listener's
 * owner.
 */
package app.bookdetail2;

class FinishAnimRunnable implements Runnable {
    final FinishAnimListener parent;

    FinishAnimRunnable(FinishAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.owner.clearFlyCover();
    }
}
