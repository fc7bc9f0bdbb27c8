/*
 * Main-thread task posted by setDownloadEnabled that shows the category error view, unless the
 * activity is gone.
 */
package app.bookdetail2;

class ShowErrorRunnable implements Runnable {
    final CategoryHomeFragment owner;

    ShowErrorRunnable(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.showErrorView();
        }
    }
}
