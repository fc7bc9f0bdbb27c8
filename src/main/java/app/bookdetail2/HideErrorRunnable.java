/*
 * Hides the error panel after RefreshDoneRunnable has run; does nothing when the panel was never
 * inflated.
 */
package app.bookdetail2;

import android.view.View;

class HideErrorRunnable implements Runnable {
    final RefreshDoneRunnable f;

    HideErrorRunnable(RefreshDoneRunnable refreshDoneRunnable) {
        f = refreshDoneRunnable;
    }

    @Override
    public void run() {
        if (f.f.errorView != null) {
            f.f.errorView.setVisibility(View.GONE);
        }
    }
}
