/*
 * Hides BookListFragment's loading panel through the application handler; refreshItems posts it.
 */
package app.bookdetail2;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final BookListFragment fragment;

    HideLoadingRunnable(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            // This clears any drawable left in the image, such as the error image set by
            // ShowErrorRunnable3, before the panel is hidden.
            if (fragment.loadingImage.getDrawable() != null) {
                fragment.loadingImage.setImageBitmap(null);
            }
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
