/*
 * Shows the fragment's load-error view, skipping the work once the activity is gone.
 */
package app.bookdetail2;

class ShowErrorTask implements Runnable {
    final CategoryDetailFragment f;

    ShowErrorTask(CategoryDetailFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        if (f.isActivityGone())
            return;
        f.showLoadError();
    }
}
