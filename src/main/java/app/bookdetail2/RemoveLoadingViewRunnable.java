/*
 * Removes flyCoverView from flyParent, reaching the fragment through the LoadingAnimRunnable and
 * its listener.
 */
package app.bookdetail2;

class RemoveLoadingViewRunnable implements Runnable {
    final LoadingAnimRunnable parent;

    RemoveLoadingViewRunnable(LoadingAnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.owner.flyParent.removeView(parent.parent.owner.flyCoverView);
    }
}
