/*
 * Main-thread task posted by showProgress that makes the loading progress view visible. It is
 * skipped once the activity is gone.
 */
package app.bookdetail2;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final LoadingFragmentBase owner;

    ShowProgressRunnable(LoadingFragmentBase instance) {
        owner = instance;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            ((LoadingFragmentBase<?>) owner).progressView.setVisibility(View.VISIBLE);
        }
    }
}
