/*
 * Runs when the presenter reports the detail closed: it hides loading, then shows the error view
 * with its retry action.
 */
package welfare;

class ShowErrorTask implements Runnable {
    final WelfareDetailFragment owner;

    ShowErrorTask(WelfareDetailFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.onDetailError();
        this.owner.errorView.show();
    }
}
