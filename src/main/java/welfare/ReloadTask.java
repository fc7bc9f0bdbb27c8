/*
 * Reloads the detail by activity id; handleMessage posts it 2000 ms after showing the progress
 * dialog.
 */
package welfare;

class ReloadTask implements Runnable {
    final WelfareDetailFragment owner ;

    ReloadTask( WelfareDetailFragment fragment ) {
        this. owner = fragment;
    }

    public void run() {
        this. owner. presenter.loadTarget( owner. activityId );
    }
}
