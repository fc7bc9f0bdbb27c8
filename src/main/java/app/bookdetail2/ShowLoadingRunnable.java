/*
 * Switches BookListFragment's loading panel to its in-progress look: the panel and spinner become
 * visible, and the message and image are hidden. showItemsError posts it through the application
 * handler.
 */
package app.bookdetail2;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final BookListFragment fragment;

    ShowLoadingRunnable(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadingText.setVisibility(View.GONE);
            fragment.loadingImage.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.VISIBLE);
        }
    }
}
